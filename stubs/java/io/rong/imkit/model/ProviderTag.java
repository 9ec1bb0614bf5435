package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for RongCloud IMKit's message provider annotation, written for this program: which
 * content type a message provider draws, and how the conversation screen places its rows.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {

    Class<? extends MessageContent> messageContent();

    /** Whether the sender's portrait shows beside the row. */
    boolean showPortrait() default true;

    /** Whether the row is centred (notices) instead of placed by direction. */
    boolean centerInHorizontal() default false;

    /** Whether the conversation list puts the sender's name before the summary. */
    boolean showSummaryWithName() default true;

    /** Whether a sending row shows its progress. */
    boolean showProgress() default true;

    /** Whether a sent row shows whether it was read. */
    boolean showReadState() default false;

    /** Whether a failed row shows its warning mark. */
    boolean showWarning() default true;
}
