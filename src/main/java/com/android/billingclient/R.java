package com.android.billingclient;

public final class R {

    @SuppressWarnings({"UnknownNullness"})
    public static final class raw {
        public static int com_android_billingclient_heterodyne_info = 2131886088;
        public static int com_android_billingclient_registration_info = 2131886089;


        private raw() {
            // This class is non-instantiable.
        }
    }

    @SuppressWarnings({"UnknownNullness"})
    public static final class xml {
        public static int com_android_billingclient_phenotype = 2132148225;


        private xml() {
            // This class is non-instantiable.
        }
    }

    private R() {
        // This class is non-instantiable.
    }
}
