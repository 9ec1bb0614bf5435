/*
 * Names the card's function buttons and groups them into three ordered rows.
 */
package cn.v6.infocard.view

/**
 * 资料卡的功能按钮
 */
enum class FuncItem {
    FANS_GROUP, GUARD, RELATION, ENERGY, BADGE, ARMY, DYNAMIC, HONOR
}

/**
 * 资料卡功能按钮的三行, 每行从左到右 (空行不显示)
 */
data class FunctionLayout(
    val firstLine: List<FuncItem>,
    val secondLine: List<FuncItem>,
    val thirdLine: List<FuncItem>
)
