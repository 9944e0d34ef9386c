package telnevan;

import java.io.File;

public class ConvertResult {
  ConvertResult(NativeAudioEngine context, File targetFile, long error) {
    owner = context;
    // ret holds the native return code; NativeAudioEngine treats 1 as success.
    File = targetFile;
    ret = error;
  }

  public File File;
  public long ret;
  final NativeAudioEngine owner;
}
