/*
 * Produces a 20-float quad, with X, Y, Z, U and V for each of four corners, that draws the right
 * half of the texture (U 0.5 to 1) into the surface for a given ScaleType. The surface and video
 * sizes set crop offsets for fill modes and margin offsets for fit modes. buildFillVertices keeps
 * the quad full screen and narrows the texture coordinates, while buildFitVertices keeps the
 * texture range whole and shrinks the quad.
 */
package com.ss.ugc.android.alpha_player.utils;

import com.ss.ugc.android.alpha_player.model.ScaleType;

public class TextureCropUtil {
    public static float[] calculateHalfRightVerticeData(ScaleType scaleType, float surfaceWidth, float surfaceHeight, float inputVideoWidth, float inputVideoHeight) {
        float[] vertices = null;
        float surfaceRatio = surfaceWidth / surfaceHeight;
        float videoRatio = inputVideoWidth / inputVideoHeight;
        float fill_virtical_x_offset = 0;
        float fill_virtical_y_offset = 0;
        float fit_half_x_offset = 0;
        float fit_half_y_offset = 0;
        // Example: a 1000x1000 surface (ratio 1) with video ratio 0.5 takes this branch. Fill
        // scales the video to 1000x2000 and crops (1 - 0.5) / 2 = 0.25 from top and bottom, while
        // fit scales it to 500 wide and leaves 0.25 of margin left and right. Zero sizes give
        // Infinity or NaN rather than an exception.
        if (surfaceRatio > videoRatio) {
            float fillSurfaceHeight = surfaceWidth / videoRatio;
            fill_virtical_x_offset = 0;
            fill_virtical_y_offset = (1 - (surfaceHeight / fillSurfaceHeight)) / 2;

            float fitVideoWidth = surfaceHeight * videoRatio;
            fit_half_x_offset = (1 - fitVideoWidth / surfaceWidth) / 2;
            fit_half_y_offset = 0;

        } else { // surfaceRatio <= videoRatio
            float fillSurfaceWidth = videoRatio * surfaceHeight;
            fill_virtical_x_offset = (1 - (surfaceWidth / fillSurfaceWidth)) / 2;
            fill_virtical_y_offset = 0;

            float fitVideoHeight = surfaceWidth / videoRatio;
            fit_half_x_offset = 0;
            fit_half_y_offset = (1 - fitVideoHeight / surfaceHeight) / 2;
        }
        switch (scaleType) {
            case ScaleAspectFill:
                vertices = buildFillVertices(fill_virtical_x_offset, fill_virtical_y_offset,
                        fill_virtical_x_offset, fill_virtical_y_offset);
                break;
            case TopFill:
                // The whole vertical crop, twice the centered offset, goes to the V = 0 edge and
                // none to V = 1; BottomFill reverses this, and LeftFill and RightFill do the same
                // horizontally.
                vertices = buildFillVertices(fill_virtical_x_offset, 0, fill_virtical_x_offset, fill_virtical_y_offset * 2);
                break;
            case BottomFill:
                vertices = buildFillVertices(fill_virtical_x_offset, fill_virtical_y_offset * 2, fill_virtical_x_offset, 0);
                break;
            case LeftFill:
                vertices = buildFillVertices(0, fill_virtical_y_offset, fill_virtical_x_offset * 2, fill_virtical_y_offset);
                break;
            case RightFill:
                vertices = buildFillVertices(fill_virtical_x_offset * 2, fill_virtical_y_offset, 0, fill_virtical_y_offset);
                break;
            case TopFit:
                // The / 2 * 2 cancels, so the full unused height fraction goes to one edge; with a
                // 1000x1000 surface and video ratio 2 it is 0.5, raising the bottom edge from Y =
                // -1 to 0.
                vertices = buildFitVertices(0, 0, 0, (1 - surfaceWidth / videoRatio / surfaceHeight) / 2 * 2);
                break;
            case BottomFit:
                vertices = buildFitVertices(0, (1 - surfaceWidth / videoRatio / surfaceHeight) / 2 * 2, 0, 0);
                break;
            case LeftFit:
                vertices = buildFitVertices(0, 0, (1 - surfaceHeight * videoRatio / surfaceWidth) / 2 * 2, 0);
                break;
            case RightFit:
                vertices = buildFitVertices((1 - surfaceHeight * videoRatio / surfaceWidth) / 2 * 2, 0, 0, 0);
                break;
            case ScaleAspectFitCenter:
                vertices = buildFitVertices(fit_half_x_offset, fit_half_y_offset,
                        fit_half_x_offset, fit_half_y_offset);
                break;
            default:
                // Unknown types stretch the whole right half over the full quad.
                vertices = buildFillVertices(0, 0, 0, 0);
                break;
        }

        return vertices;
    }


    /**
     * Horizontal offsets are halved because the right half spans only 0.5 in U; for example,
     * right_left_offset 0.5 moves the left U from 0.5 to 0.75.
     */
    public static float[] buildFillVertices(float right_left_offset, float bottom_top_offset, float left_right_offset, float top_bottom_offset) {
        float[] RECTANGLE_HALF_RIGHT_BY_VERTICES_DATA = {
                // X, Y, Z, U, V
                -1.0f, -1.0f, 0.0f, 0.5f + right_left_offset / 2, 0.0f + top_bottom_offset, // 左下
                1.0f, -1.0f, 0.0f, 1.0f - left_right_offset / 2, 0.0f + top_bottom_offset, // 右下
                -1.0f, 1.0f, 0.0f, 0.5f + right_left_offset / 2, 1 - bottom_top_offset, // 左上
                1.0f, 1.0f, 0.0f, 1.0f - left_right_offset / 2, 1 - bottom_top_offset, // 右上
        };
        return RECTANGLE_HALF_RIGHT_BY_VERTICES_DATA;
    }


    /**
     * Offsets are fractions of the surface and are doubled because clip space spans 2 units from
     * -1 to 1; for example, left_offset 0.25 moves the left edge from -1 to -0.5.
     */
    public static float[] buildFitVertices(float left_offset, float top_offset, float right_offset, float bottom_offset) {
        float[] RECTANGLE_HALF_RIGHT_FIT_BY_VERTICES_DATA = {
                // X, Y, Z, U, V
                -1.0f + left_offset * 2, -1.0f + bottom_offset * 2, 0.0f, 0.5f, 0.0f, // 左下
                1.0f - right_offset * 2, -1.0f + bottom_offset * 2, 0.0f, 1.0f, 0.0f, // 右下
                -1.0f + left_offset * 2, 1.0f - top_offset * 2, 0.0f, 0.5f, 1.0f, // 左上
                1.0f - right_offset * 2, 1.0f - top_offset * 2, 0.0f, 1.0f, 1.0f, // 右上

        };
        return RECTANGLE_HALF_RIGHT_FIT_BY_VERTICES_DATA;
    }

}
