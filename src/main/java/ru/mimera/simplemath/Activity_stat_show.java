/*
 * Shows the test history of one item, chosen by the MAIN_ID extra, as an expandable list with one
 * group per date and one child per test, colored from the stored theme. onCreate finds the views,
 * shows the item's name, then calls ThemeUpdater before updateList, so the color fields are set
 * before the adapter draws any row. updateList groups the rows from db_chars.getCharStat by date.
 * The inner adapter counts right and wrong answers for each date header and colors each child by
 * its status. onStatClean asks for confirmation, clears the stats through db_chars and rebuilds
 * the list.
 */
package ru.mimera.simplemath;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_stat_show extends Activity {
	
	Intent intent;
	Context context;
	DB_settings db_settings;
	DB_chars db_chars;
	ArrayList<HashMap<String, String>> colorConfig;
	int resTopColor, resBotColor, resTextColor, res_Mrk_Bd_Color, mainId;
	GradientDrawable gradientDrawable;
	RelativeLayout backLayout;
	ExpandableListView listView;
	TextView tvName, tvSubTitle, tvDialogTitle;
	Button btBack, btClean, dialogSave, dialogCancel;
	String stTestNumb, stProgress, stCleanStat, stClean;
	boolean modeTestStat;
	HashMap<String, String> hm;
	ArrayList<HashMap<String, String>> gotList, dateList, samplesList;
	ArrayList<ArrayList<HashMap<String, String>>>  collectSamplesList;
	MyExpandableAdapter adapter;
	AlertDialog.Builder del_dialog;
	LayoutInflater inflater;
	View dialogView;
	EditText etCreateChar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stat_show);
		context = this;
		db_settings = new DB_settings(context);
		db_chars = new DB_chars(context);
		backLayout = (RelativeLayout) findViewById(R.id.backLayout_stat_show_charlist);
		listView = (ExpandableListView) findViewById(R.id.expandableListView);
		tvName = (TextView) findViewById(R.id.textView_stat_show_58);
		tvSubTitle = (TextView) findViewById(R.id.textView_stat_show_85); 
		btBack = (Button) findViewById(R.id.button_stat_show_43);
		btClean = (Button) findViewById(R.id.button15);
		stTestNumb = getString(R.string.test_passed);
		stProgress = getString(R.string.progress);
		stCleanStat = getString(R.string.clean_stat);
		stClean = getString(R.string.clean);
		
		intent = getIntent();
		// Falls back to 0 when the extra is absent; the same id is later used to clear stats and,
		// as a string, to read them.
		mainId = intent.getIntExtra("MAIN_ID", 0);
		tvName.setText(db_chars.getChar(mainId).get("COLUMN_CHARNAME"));
		
		ThemeUpdater();
		updateList();
	}
	
	public void onBack (View v) {
		finish();
	}
	
	/**
	 * Reads only the first row of the color config, each color stored as a decimal string and
	 * parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException. With no
	 * rows, only the text and bad-marker colors get defaults, and the top and bottom colors stay
	 * 0.
	 */
	public void ThemeUpdater() {
		colorConfig = db_settings.getColorConfig();
		if (colorConfig.size() > 0) {
			resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
			resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
			resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
			res_Mrk_Bd_Color =  Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_BAD_MARKER"));
			tvName.setTextColor(resTextColor);
			tvSubTitle.setTextColor(resTextColor);
			
			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
			// setBackground exists only from API 16 (JELLY_BEAN), so on older devices the layout
			// keeps its XML background.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) backLayout.setBackground(gradientDrawable); 
			
			// Button style: the gradient is reversed, with a 2 px stroke in the text color and a
			// 10 px corner radius.
			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
			gradientDrawable.setStroke(2,resTextColor);
			gradientDrawable.setCornerRadius(10);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				btBack.setBackground(gradientDrawable);
				btBack.setTextColor(resTextColor);
			}
			
			gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
			gradientDrawable.setStroke(2,resTextColor);
			gradientDrawable.setCornerRadius(10);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				btClean.setBackground(gradientDrawable);
			} else {
				// Unlike btBack, btClean falls back to a flat bottom color below API 16, and its
				// text color is set on every API level.
				btClean.setBackgroundColor(resBotColor);
			}
			btClean.setTextColor(resTextColor);
		} else {
			// Opaque black text and opaque red for wrong answers when no theme row exists.
			resTextColor = 0xff000000; res_Mrk_Bd_Color = 0xffff0000;
		}
	}
	
	/**
	 * Builds a modal confirmation dialog from dialog_delete and reuses the title and save button
	 * with the "clean" strings.
	 */
	public void onStatClean (View v) {
		del_dialog = new AlertDialog.Builder (context);
		inflater = getLayoutInflater();
		dialogView = inflater.inflate(R.layout.dialog_delete, null);
		tvDialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_dialog_title);
		dialogSave = (Button) dialogView.findViewById(R.id.button14);
		dialogCancel = (Button) dialogView.findViewById(R.id.button13);
		
		dialogSave.setText(stClean);
		tvDialogTitle.setText(stCleanStat);
		tvDialogTitle.setTextColor(resTextColor);
		gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
		gradientDrawable.setStroke(2,resTextColor);
		gradientDrawable.setCornerRadius(10);
		// The dialog background is themed only when a config row exists; otherwise the inflated
		// layout keeps its own background. The buttons below are styled either way.
		if (colorConfig.size() > 0) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				dialogView.setBackground(gradientDrawable);
			} else {
				dialogView.setBackgroundColor(resBotColor);
			}
		}
		gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
		gradientDrawable.setStroke(2,resTextColor);
		gradientDrawable.setCornerRadius(10);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			dialogSave.setBackground(gradientDrawable);
			// One drawable instance is given to both buttons.
			dialogCancel.setBackground(gradientDrawable);
		} else {
			dialogSave.setBackgroundColor(resBotColor);
			dialogCancel.setBackgroundColor(resBotColor);
		}
		dialogSave.setTextColor(resTextColor);
		dialogCancel.setTextColor(resTextColor);
		
		del_dialog.setView(dialogView);
		// Not cancelable, so the dialog closes only through the two buttons.
		del_dialog.setCancelable(false);
		final AlertDialog dialog = del_dialog.create();
		dialog.show();
		
		dialogSave.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the stats and then rebuilds the list, so the emptied history shows right
				// away, before the dialog closes.
				db_chars.cleanStats(mainId); updateList();
				dialog.cancel();
			}
		});
		dialogCancel.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	
	/**
	 * Rebuilds every list and a new adapter from scratch. With no stat rows, the groups and
	 * children stay empty and the list shows nothing.
	 */
	public void updateList () {
		gotList 			= db_chars.getCharStat(String.valueOf(mainId));
		dateList 			= new ArrayList<HashMap<String, String>> ();
		collectSamplesList 	= new ArrayList<ArrayList<HashMap<String, String>>> ();
		
		if (gotList.size() > 0) {
			hm = new HashMap<String, String>();
			hm.put("groupName", gotList.get(0).get("Date"));
			dateList.add(hm);
			// Adds each date only the first time it appears, keeping first-seen order. For
			// example, rows dated A, B, A, C give the groups A, B, C.
			if (gotList.size() > 1) {
				for (int i = 1; i < gotList.size(); i++) {
					boolean check = true;
					// Compares row i with every earlier row; any match marks its date as already
					// grouped. The cost is quadratic in the row count.
					for (int ii = 0; ii < i; ii++) {if ( gotList.get(i).get("Date").equals(gotList.get(ii).get("Date"))) check = false;}
					if (check) {
						hm = new HashMap<String, String>();
						hm.put("groupName", gotList.get(i).get("Date"));
						dateList.add(hm);
					} 
				}
			}
			
			// For each group, collects the matching rows in their original order. With the A, B,
			// A, C example, group A gets rows 0 and 2. The rightSide field is stored as Status for
			// the child view.
			for (int i = 0; i < dateList.size(); i++) {
				samplesList = new ArrayList<HashMap<String, String>> ();
				for (int ii = 0; ii < gotList.size(); ii++) {
					if (dateList.get(i).get("groupName").equals(gotList.get(ii).get("Date"))) {
						hm = new HashMap<String, String>();
						hm.put("Sample", gotList.get(ii).get("Sample"));
						hm.put("Status", gotList.get(ii).get("rightSide"));
						samplesList.add(hm);
					}
				}
				collectSamplesList.add(samplesList);
			}
		}
		// The raw gotList is passed as well, so the header counts come from the ungrouped rows and
		// not from the child lists.
		adapter = new MyExpandableAdapter(this,
			    		dateList, 
			    		android.R.layout.simple_expandable_list_item_1,
			    		new String[] {"groupName"}, 
			    		new int[] {android.R.id.text1}, 
			    		collectSamplesList,
			    		android.R.layout.simple_list_item_1,
			    		new String[] {"Sample"},
			    		new int[] {android.R.id.text1},
			    		gotList);
		listView.setAdapter(adapter);
	}	
	
	/**
	 * Keeps the parent's data binding but draws its own group and child rows, adding counts and
	 * status colors.
	 */
	class MyExpandableAdapter extends SimpleExpandableListAdapter {

	    ArrayList<HashMap<String, String>> mainList, gotGroups;
	    ArrayList<ArrayList<HashMap<String, String>>> gotChildren;
	    TextView tvGroup, tvChild;
	    LayoutInflater groupInflater, childInflater;
	    View groupView, childView;
	    
	    public MyExpandableAdapter (Context context, 
	    							ArrayList<HashMap<String, String>> groupData,
	    							int expandedGroupLayout, 
	    							String[] groupFrom,
	    							int[] groupTo,
	    							ArrayList<ArrayList<HashMap<String, String>>> childData, 
	    							int childLayout,
	    							String[] childFrom, 
	    							int[] childTo,
	    							ArrayList<HashMap<String, String>> mainList
	    							){
	    	
	        super(context, groupData, expandedGroupLayout, groupFrom, groupTo, childData, childLayout, childFrom, childTo);
	    
	        // mainList holds the ungrouped stat rows; gotGroups and gotChildren are the same lists
	        // handed to the parent constructor.
	        this.mainList 	= mainList;
	    	gotGroups 		= groupData;
	    	gotChildren 	= childData;
	    }

		@Override
	    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		    // Reuses the recycled row when one is given and inflates a new one only when
		    // convertView is null.
		    groupView = convertView;
		    if (convertView == null) {
		    	groupInflater 	= getLayoutInflater();
		    	groupView		= groupInflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		    }
		    tvGroup = (TextView) groupView.findViewById(android.R.id.text1);
	    	
	    	// Scans every stat row for this group's date on each draw. A rightSide of "1" counts
	    	// as good and any other value counts as bad.
	    	int counter = 0, goodCounter = 0, badCounter = 0;
	    	for (int i =0; i < mainList.size(); i++) {
	    		if (gotGroups.get(groupPosition).get("groupName").equals(mainList.get(i).get("Date"))) {
	    			counter++;
	    			if (mainList.get(i).get("rightSide").equals("1")) goodCounter++;
	    			else badCounter++;
	    		}
	    	}
	    	// For example, rows with rightSide 1, 0, 1 on one date give "<date>, <test_passed> 3,
	    	// <progress> 2 / 1".
	    	String subNumTests = gotGroups.get(groupPosition).get("groupName") +
	    			", " + stTestNumb + " " + counter +
	    			", " + stProgress + " " + goodCounter + " / " + badCounter;
	    	tvGroup.setText(subNumTests);
	    	tvGroup.setTextColor(resTextColor);
	    	return groupView;
	    }
	    

	    @Override
	    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,  ViewGroup parent) {
		    childView = convertView;
		    if (convertView == null) {
		    	childInflater 	= getLayoutInflater();
		    	childView		= childInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		    }
		    tvChild = (TextView) childView.findViewById(android.R.id.text1);
	    	tvChild.setText(gotChildren.get(groupPosition).get(childPosition).get("Sample"));
	    	
	    	// Status "0" is drawn in the bad-marker color and any other value in the normal text
	    	// color.
	    	if (gotChildren.get(groupPosition).get(childPosition).get("Status").equals("0")) tvChild.setTextColor(res_Mrk_Bd_Color);
	    	else tvChild.setTextColor(resTextColor);

	    	return childView;
	    }

	  }  
}
