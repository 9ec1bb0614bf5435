/*
 * Eleven constants: ALL and ten named profile fields.
 */
package cn.v6.multivideo.presenter;

public enum MultiUpdateUserInfoType {
    ALL,
    SPIC,
    ALIAS,
    BIRTHDAY,
    CITY,
    EDUCATION,
    MARRIAGE,
    HEIGHT,
    INCOME,
    WORK,
    DECLARATION
}
