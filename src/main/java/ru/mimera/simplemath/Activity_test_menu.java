/*
 * Menu for one item, chosen by the MAIN_ID extra, that starts Activity_test_play in one of two
 * modes, colored from the stored theme. onCreate reads the id, shows the item's name and applies
 * the colors only when a config row exists. Both launch handlers send the same id with mode 0 or 1
 * and request code 1.
 */
package ru.mimera.simplemath;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_test_menu extends Activity {

	Intent intent;
	Context context;
	int gotId;
	boolean modeTestStat;
	GradientDrawable gradientDrawable;
	DB_settings db_settings;
	DB_chars db_chars;
	ArrayList<HashMap<String, String>> testsList, colorConfig;
	LinearLayout backLayout;
	int resTopColor, resBotColor, resTextColor;
	TextView tvTitle, tvName;
	Button btAdd, btCut, btBack;
	String stResult, stDiffLev, stName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_menu);
		context = this;
		 
		db_settings = new DB_settings(context);
		db_chars = new DB_chars(context); 
		
		intent = getIntent();
		// Falls back to 0 when the extra is absent; this id is both looked up for the name and
		// forwarded to the test screen.
		gotId = intent.getIntExtra("MAIN_ID", 0);
		
		backLayout = (LinearLayout) findViewById(R.id.backLayout_theory_menu);
		tvTitle = (TextView) findViewById(R.id.id_tvTest_title);
		tvName = (TextView) findViewById(R.id.id_tvTest_name);
		btAdd = (Button) findViewById(R.id.id_btn_test_add);
		btCut = (Button) findViewById(R.id.id_btn_test_cut);
		btBack = (Button) findViewById(R.id.id_btn_test);
		tvName.setText(db_chars.getChar(gotId).get("COLUMN_CHARNAME"));
			
		colorConfig = db_settings.getColorConfig();
		// With no config rows, nothing is themed: the views keep their layout styling and the
		// color fields stay 0.
		if ( colorConfig.size() > 0 ) {
			resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
			resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
			resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
			tvTitle.setTextColor(resTextColor);
			tvName.setTextColor(resTextColor);
			
			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
			// setBackground needs API 16 (JELLY_BEAN); older devices keep the layout background,
			// and the buttons keep their default look.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) backLayout.setBackground(gradientDrawable);
			
			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
			gradientDrawable.setStroke(2,resTextColor);
			gradientDrawable.setCornerRadius(10);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {				
				btBack.setBackground(gradientDrawable);
				btBack.setTextColor(resTextColor);
			}
			
			// One drawable instance is given to both btAdd and btCut: a reversed gradient with a 2
			// px stroke and a 10 px corner radius.
			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
			gradientDrawable.setStroke(2,resTextColor);
			gradientDrawable.setCornerRadius(10);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {				
				btAdd.setBackground(gradientDrawable);
				btAdd.setTextColor(resTextColor);
				btCut.setBackground(gradientDrawable);
				btCut.setTextColor(resTextColor);
			}
		} 
	}

	/**
	 * Starts the test in mode 0.
	 */
	public void onClickTestAdd(View v) {
		intent = new Intent(context, Activity_test_play.class);
		intent.putExtra("MAIN_ID", gotId);
		intent.putExtra("mode", 0);
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Identical to onClickTestAdd except that it passes mode 1.
	 */
	public void onClickTestCut(View v) {
		intent = new Intent(context, Activity_test_play.class);
		intent.putExtra("MAIN_ID", gotId);
		intent.putExtra("mode", 1);
		startActivityForResult(intent, 1);
	}
	
	public void  onBack(View v) {
		finish();
	}
}
