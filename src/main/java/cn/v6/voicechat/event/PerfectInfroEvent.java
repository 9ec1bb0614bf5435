/*
 * Empty marker event with no data; subscribers react to its type.
 */
package cn.v6.voicechat.event;

public class PerfectInfroEvent {

}
