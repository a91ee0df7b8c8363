package com.otaliastudios.cameraview.filters;

/**
 * Holds GLSL fragment shader source as Java strings, so the shader is compiled at runtime by
 * whoever requests it.
 */
public class ShaderContainer {
    
    /**
     * Returns a shader that expects a texture coordinate varying plus two samplers: the image and
     * a curve lookup texture whose row at y 0.0 is read.
     */
    public static String getAnticShaderCode () {
        // Each channel is first mapped through its own channel of the curve, then desaturated
        // toward the average with weight 0.65, clamped to 0..1, mapped again through the curve's
        // alpha channel, and finally tinted by a warm overlay blended in at about 0.85. For
        // example, curve outputs 0.9, 0.6, 0.3 average to 0.6, so red becomes 0.35*0.6 + 0.65*0.9
        // = 0.795. The clamp must stay before the alpha lookup so the second curve read always
        // receives a coordinate inside the texture. Output alpha is always forced to 1.0.
        // The trailing spaces after the closing brace are part of the returned string.
        return "varying highp vec2 textureCoordinate;\n" +
                "\n" +
                "precision highp float;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D curve;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "\thighp vec4 textureColor;\n" +
                "\thighp vec4 textureColorRes;\n" +
                "\thighp float satVal = 65.0 / 100.0;\n" +
                "\t\n" +
                "\tfloat xCoordinate = textureCoordinate.x;\n" +
                "\tfloat yCoordinate = textureCoordinate.y;\n" +
                "\t\n" +
                "\thighp float redCurveValue;\n" +
                "\thighp float greenCurveValue;\n" +
                "\thighp float blueCurveValue;\n" +
                "\t\n" +
                "\ttextureColor = texture2D( inputImageTexture, vec2(xCoordinate, yCoordinate));\n" +
                "\ttextureColorRes = textureColor;\n" +
                "\t\n" +
                "\tredCurveValue = texture2D(curve, vec2(textureColor.r, 0.0)).r; \n" +
                "\tgreenCurveValue = texture2D(curve, vec2(textureColor.g, 0.0)).g;\n" +
                "\tblueCurveValue = texture2D(curve, vec2(textureColor.b, 0.0)).b;\n" +
                "\t\n" +
                //saturation
                "\thighp float G = (redCurveValue + greenCurveValue + blueCurveValue);\n" +
                "\tG = G / 3.0;\n" +
                "\t\n" +
                "\tredCurveValue = ((1.0 - satVal) * G + satVal * redCurveValue);\n" +
                "\tgreenCurveValue = ((1.0 - satVal) * G + satVal * greenCurveValue);\n" +
                "\tblueCurveValue = ((1.0 - satVal) * G + satVal * blueCurveValue);\n" +
                "\tredCurveValue = (((redCurveValue) > (1.0)) ? (1.0) : (((redCurveValue) < (0.0)) ? (0.0) : (redCurveValue)));\n" +
                "\tgreenCurveValue = (((greenCurveValue) > (1.0)) ? (1.0) : (((greenCurveValue) < (0.0)) ? (0.0) : (greenCurveValue)));\n" +
                "\tblueCurveValue = (((blueCurveValue) > (1.0)) ? (1.0) : (((blueCurveValue) < (0.0)) ? (0.0) : (blueCurveValue)));\n" +
                "\t\n" +
                "\tredCurveValue = texture2D(curve, vec2(redCurveValue, 0.0)).a;\n" +
                "\tgreenCurveValue = texture2D(curve, vec2(greenCurveValue, 0.0)).a;\n" +
                "\tblueCurveValue = texture2D(curve, vec2(blueCurveValue, 0.0)).a; \n" +
                "\t\n" +
                //colorOverlay
                "\thighp vec4 base = vec4(redCurveValue, greenCurveValue, blueCurveValue, 1.0);\n" +
                "\thighp vec4 overlayer = vec4(250.0/255.0, 227.0/255.0, 193.0/255.0, 1.0);\n" +
                "\t\n" +
                "\ttextureColor = overlayer * base;\n" +
                "\tbase = (textureColor - base) * 0.850980 + base;\n" +
                "\ttextureColor = base; \n" +
                "\t\n" +
                "\tgl_FragColor = vec4(textureColor.r, textureColor.g, textureColor.b, 1.0);\n" +
                "}\n" +
                "  ";
    }
}
