// Stand-in for com.otaliastudios.cameraview.filter.Filter (CameraView library): a GL shader filter.
package com.otaliastudios.cameraview.filter;

public interface Filter {
    /**
     * The library's Filter also declares onDestroy, setSize and copy; this one does not.
     */
    String getVertexShader();

    String getFragmentShader();

    void onCreate(int programHandle);

    void draw(long timestampUs, float[] transformMatrix);
}
