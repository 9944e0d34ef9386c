/*
 * Checked exception that stores the caller's message in its own field and returns that text from
 * getMessage.
 */
package telnevan;

public class CacheException extends Exception {

	private static final long serialVersionUID = 3279913248865272991L;

	private String message = "";
	
	public CacheException(String message) {
		this.message = message;
	}
	
	@Override
	public String getMessage() {
		return this.message;
	}
}
