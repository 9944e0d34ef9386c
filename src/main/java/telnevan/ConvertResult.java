package telnevan;

import java.io.File;

public class ConvertResult {
  ConvertResult(NativeAudioEngine context, File targetFile, long returnCode) {
    owner = context;
    // ret holds the native return code; NativeAudioEngine treats 1 as success.
    file = targetFile;
    ret = returnCode;
  }

  public File file;
  public long ret;
  final NativeAudioEngine owner;
}
