// Stand-in for the UC game SDK, which no registry serves: only the members this channel calls.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	private final boolean payHistory;
	private final boolean switchAccount;

	public FeatureSwitch(boolean payHistory, boolean switchAccount) {
		this.payHistory = payHistory;
		this.switchAccount = switchAccount;
	}
}
