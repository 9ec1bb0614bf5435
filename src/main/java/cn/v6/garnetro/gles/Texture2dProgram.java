/*
 * The GL shader program that draws a 2D texture (plain or blurred). It keeps the program type; no
 * shader is compiled.
 */
package cn.v6.garnetro.gles;

/**
 * 绘制 2D 纹理的着色器程序
 */
public class Texture2dProgram {

    public enum ProgramType {
        TEXTURE_2D, TEXTURE_2D_BLUR
    }

    private final ProgramType programType;

    public Texture2dProgram(ProgramType programType) {
        this.programType = programType;
    }
}
