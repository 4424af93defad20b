package unnamed;

/**
 * Holds what its callers use of LoginState_ServerList.
 */
public class LoginState_ServerList {

	/**
	 * Null until some caller assigns it; nothing in this class sets it.
	 */
	public static Sprite titleBox;
}
