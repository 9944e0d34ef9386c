package telnevan;

/**
 * A source an AudioPlayer plays: a file, a CD track, a stream connection or something else.
 */
public interface MediaSource {
}
