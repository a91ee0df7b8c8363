package com.belberen.crop;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int cropBackgroundColor = 2130969010;
        public static int cropCornerColor = 2130969011;
        public static int cropCornerLength = 2130969012;
        public static int cropCornerWidth = 2130969013;
        public static int cropDraggingState = 2130969014;
        public static int cropGridlineColor = 2130969015;
        public static int cropGridlineWidth = 2130969016;
        public static int cropMargin = 2130969017;

        private attr() {
        }
    }

    public static final class color {
        public static int colorCorner = 2131099701;
        public static int colorCropAlpha = 2131099702;
        public static int colorCropBackground = 2131099703;

        private color() {
        }
    }

    public static final class dimen {
        public static int corner_toggle_length = 2131166042;
        public static int corner_toggle_width = 2131166043;
        public static int edge_toggle_length = 2131166095;
        public static int grid_line_width = 2131166117;
        public static int margin_max_crop_rect = 2131166516;
        public static int min_rect = 2131166554;
        public static int touch_threshold = 2131166776;

        private dimen() {
        }
    }

    public static final class id {
        public static int drag_all = 2131362070;
        public static int drag_bitmap = 2131362071;
        public static int drag_corner = 2131362072;
        public static int drag_corner_edge = 2131362073;
        public static int drag_edge = 2131362074;

        private id() {
        }
    }

    public static final class styleable {
        public static int CropView_cropBackgroundColor = 0;
        public static int CropView_cropCornerColor = 1;
        public static int CropView_cropCornerLength = 2;
        public static int CropView_cropCornerWidth = 3;
        public static int CropView_cropDraggingState = 4;
        public static int CropView_cropGridlineColor = 5;
        public static int CropView_cropGridlineWidth = 6;
        public static int CropView_cropMargin = 7;
        public static int[] CropView = new int[]{R.attr.cropBackgroundColor, R.attr.cropCornerColor, R.attr.cropCornerLength, R.attr.cropCornerWidth, R.attr.cropDraggingState, R.attr.cropGridlineColor, R.attr.cropGridlineWidth, R.attr.cropMargin};

        private styleable() {
        }
    }
}
