package telnevan;

import java.io.File;

public class ConvertResult {
  ConvertResult(NativeAudioEngine context, File targetFile, long returnCode) {
    owner = context;
    // returnCode holds the native return code; NativeAudioEngine treats 1 as success.
    file = targetFile;
    this.returnCode = returnCode;
  }

  public File file;
  public long returnCode;
  final NativeAudioEngine owner;
}
