// Stand-in for the UC game SDK, which no registry serves: only the members this channel calls.
package cn.uc.gamesdk;

public enum UCLoginFaceType {
	USE_WIDGET
}
