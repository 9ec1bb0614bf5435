/*
 * End status for a bomb cell, chosen when the value is 9.
 */
package cn.v6.multivideo.sweep

object SweepCellEndBomb : SweepCellEndStatus()
