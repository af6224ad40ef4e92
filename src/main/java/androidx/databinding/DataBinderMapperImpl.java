package androidx.databinding;

/** Entry point that DataBindingUtil instantiates; it delegates to the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zalsato.DataBinderMapperImpl());
  }
}
