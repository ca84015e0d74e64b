package ru.mimera.simplemath.stubs;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. Every purchase is
 * answered unpaid; only a test sets paid, nothing in the app does.
 */
public final class StoreBilling {
    public static boolean paid = false;

    public static boolean purchase(String item) {
        return paid;
    }
}
