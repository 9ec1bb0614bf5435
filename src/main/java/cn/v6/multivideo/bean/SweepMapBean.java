/*
 * Keeps board size and mine count as strings with no setters, so callers parse rows, cols and bomb
 * themselves. Callers must handle null in every field, including a null mapper list.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 扫雷棋盘: 行数、列数、雷数, 中途进房时还有各格的值 (mapper, 按行排)
 */
public class SweepMapBean implements Serializable {

    private String rows;
    private String cols;
    private String bomb;
    private List<String> mapper;

    public String getRows() {
        return rows;
    }

    public String getCols() {
        return cols;
    }

    public String getBomb() {
        return bomb;
    }

    public List<String> getMapper() {
        return mapper;
    }
}
