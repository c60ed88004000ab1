/*
 * Merged data binding mapper that registers the app's generated mapper when it is constructed.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new th.co.belviza.venio2.DataBinderMapperImpl());
  }
}
