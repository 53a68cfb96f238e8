package com.fentalix.screensaver.view.unlockmodule;

/**
 * One dot of the 3x3 pattern grid; row and column run from 0 to 2.
 */
public final class UnlockPoint {
    private final int row;
    private final int column;

    /**
     * Values are not checked; the grid view only builds 0 to 2.
     */
    public UnlockPoint(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
