/*
 * Renders one frame on demand: a resource bitmap, uploaded once per GL surface, is drawn over the
 * whole view through the current filter's shaders. setFilter stores the filter and raises a flag.
 * The next onDrawFrame, on the GL thread, then builds the program from the filter's vertex shader
 * and a rewritten fragment shader, hands it to the filter's onCreate, and draws. onSurfaceCreated
 * raises the same flag, since a new surface needs the program built again.
 */
package com.example.sweetcam.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Filter preview: draws a thumbnail drawable through a camera filter's shader. The camera shaders
 * sample an external (OES) texture; here they sample the thumbnail as a plain 2D texture.
 */
public class MyGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
    /**
     * Holds four vertices of x, y, u, v for a triangle strip that covers clip space. v is 1 at the
     * bottom (y -1), so the bitmap's first row, which is uploaded at v 0, lands at the top.
     */
    private static final float[] QUAD = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};
    private final int thumbRes;
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    private final float[] identity = new float[16];
    /**
     * These are volatile because setFilter writes them on the caller's thread while onDrawFrame
     * reads them on the GL thread.
     */
    private volatile MyBaseFilter filter = new MyBaseFilter();
    private volatile boolean filterChanged = true;
    private int program;
    private int texture;

    public MyGLSurfaceView(Context context, int thumbRes) {
        super(context);
        this.thumbRes = thumbRes;
        Matrix.setIdentityM(identity, 0);
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setFilter(MyBaseFilter filter) {
        this.filter = filter;
        filterChanged = true;
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        texture = MyBaseFilter.newTexture();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), thumbRes);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        filterChanged = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The filter is read once, so the program is built and drawn with the same filter even if
        // setFilter runs during the frame.
        MyBaseFilter f = filter;
        if (filterChanged) {
            filterChanged = false;
            if (program != 0) GLES20.glDeleteProgram(program);
            String fragment = f.getFragmentShader()
                    .replace("#extension GL_OES_EGL_image_external : require", "")
                    .replace("samplerExternalOES", "sampler2D");
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, f.getVertexShader()));
            GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fragment));
            GLES20.glLinkProgram(program);
            GLES20.glUseProgram(program);
            f.onCreate(program);
        }
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The thumbnail is rebound every frame because a filter's onCreate may bind its own
        // texture, as MyBlendTestFilter's does.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        attribute("aPosition", 0);
        attribute("aTextureCoord", 2);
        f.draw(0, identity);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private void attribute(String name, int offset) {
        int handle = GLES20.glGetAttribLocation(program, name);
        // Offsets count floats: 0 starts at x and 2 at u. The 16-byte stride skips one whole
        // vertex of four floats.
        quad.position(offset);
        GLES20.glEnableVertexAttribArray(handle);
        GLES20.glVertexAttribPointer(handle, 2, GLES20.GL_FLOAT, false, 16, quad);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
