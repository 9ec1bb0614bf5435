/*
 * A plain empty class with no base type and no fields, so only its type carries meaning.
 */
package cn.v6.im6moudle.event

class GroupSendWelfareEvent
