/*
 * Adds the net.lannovik.enth package's mapper to the merged mapper that data binding uses.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new net.lannovik.enth.DataBinderMapperImpl());
  }
}
