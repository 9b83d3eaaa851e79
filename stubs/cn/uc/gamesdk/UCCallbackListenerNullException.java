// Stand-in for the UC game SDK, which no registry serves: only the members this channel calls.
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException(String message) {
		super(message);
	}
}
