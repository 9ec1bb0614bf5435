package cn.v6.garnetro;

/**
 * Binding-variable ids of the app, as the data-binding compiler generates them: the ids that the
 * app's mapper names in its InnerBrLookup.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewmodel = 1;
}
