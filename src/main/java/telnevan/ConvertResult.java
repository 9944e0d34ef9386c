package telnevan;

import java.io.File;

public class ConvertResult {
  ConvertResult(NativeAudioEngine context, File targetFile, long error) {
    owner = context;
    // ret holds the native return code; NativeAudioEngine treats 1 as success.
    file = targetFile;
    ret = error;
  }

  public File file;
  public long ret;
  final NativeAudioEngine owner;
}
