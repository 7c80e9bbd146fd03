package lib.page.core;

/**
 * Variable ids of the lib.page.core layouts, the same values as the mapper's InnerBrLookup table.
 */
public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int viewModel = 2;

  public static final int vm = 3;
}
