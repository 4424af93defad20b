package unnamed;

/**
 * The plain texts that the interface, chat and login screens show: login-screen prompts and
 * response lines, chat colour and effect prefixes, list notices and labels.
 */
public class StringTable {

	/** Name of an item definition that has none. */
	public static String DEFAULT_NAME = "null";
	/** Appended to the name of a noted item. */
	public static String NOTED_SUFFIX = " (noted)";
	/** After a count in thousands. */
	public static String SUFFIX_K = "K";
	/** After a count in millions. */
	public static String SUFFIX_M = "M";
	/**
	 * The login form's two field labels and its button text.
	 */
	public static String USERNAME_LABEL = "Username:";
	public static String PASSWORD_LABEL = "Password:";
	public static String LOGIN_LABEL = "Log in";
	/**
	 * A message group: fields ending 1, 2 and 3 are its three lines, top to bottom. The groups
	 * that follow use the same layout.
	 */
	public static String LOGIN_EMPTY_1 = "";
	/**
	 * Same text as emptyUsernameLine2; these are separate fields, so editing one leaves the other
	 * unchanged.
	 */
	public static String LOGIN_EMPTY_2 = "Please enter your username.";
	public static String LOGIN_EMPTY_3 = "";
	public static String LOGIN_CASE2_1 = "";
	public static String LOGIN_CASE2_2 = "Your account has been checked.";
	public static String LOGIN_CASE2_3 = "Please log in again.";
	public static String LOGIN_CASE3_1 = "Login failed.";
	public static String LOGIN_CASE3_2 = "The username or password";
	public static String LOGIN_CASE3_3 = "you entered is incorrect.";
	public static String LOGIN_CASE4_1 = "Login failed.";
	public static String LOGIN_CASE4_2 = "Your account has been disabled.";
	public static String LOGIN_CASE4_3 = "";
	public static String LOGIN_CASE5_1 = "Could not reach the login server.";
	public static String LOGIN_CASE5_2 = "Please try again in a moment.";
	public static String LOGIN_CASE5_3 = "";
	public static String LOGIN_CASE6_1 = "Login failed.";
	public static String LOGIN_CASE6_2 = "The login service answered with an error.";
	public static String LOGIN_CASE6_3 = "Please try again.";
	public static String LOGIN_CASE7_1 = "Login failed.";
	public static String LOGIN_CASE7_2 = "Too many attempts.";
	public static String LOGIN_CASE7_3 = "Please wait a few minutes and try again.";
	/**
	 * Three-line messages for an accepted code and a rejected one.
	 */
	public static String acceptedCodeLine1 = "";
	public static String acceptedCodeLine2 = "Your code was accepted.";
	public static String acceptedCodeLine3 = "";
	public static String invalidCodeLine1 = "";
	public static String invalidCodeLine2 = "Please enter the 6-digit code";
	public static String invalidCodeLine3 = "from your authenticator.";
	/**
	 * Three lines shown while connecting.
	 */
	public static String connectingLine1 = "";
	public static String connectingLine2 = "Connecting to server...";
	public static String connectingLine3 = "";
	public static String emptyPasswordLine1 = "";
	public static String emptyPasswordLine2 = "Please enter your password.";
	public static String emptyPasswordLine3 = "";
	public static String emptyUsernameLine1 = "";
	public static String emptyUsernameLine2 = "Please enter your username.";
	public static String emptyUsernameLine3 = "";
	/**
	 * Starts with a space because it follows the name: the name plus this gives "<name> is already
	 * on your ignore list."
	 */
	public static String alreadyIgnored = " is already on your ignore list.";
	/** The option compared to find an attack option. */
	public static String attackText = "Attack";
	public static String cannotAddSelf = "You cannot add yourself to your own list.";
	/** Chat title of the clan channel tab. */
	public static String clanFilter = "Clan";
	/** Before the combat level in a player option. */
	public static String combatLevelPrefix = "level-";
	/** Before the skill total in a player option. */
	public static String skillLevelPrefix = "skill-";
	/** Chat effect prefix 1. */
	public static String effectPrefix1 = "wave:";
	/** Chat effect prefix 2. */
	public static String effectPrefix2 = "wave2:";
	/** Chat effect prefix 3. */
	public static String effectPrefix3 = "shake:";
	/** Chat effect prefix 4. */
	public static String effectPrefix4 = "scroll:";
	/** Chat effect prefix 5. */
	public static String effectPrefix5 = "slide:";
	/** Chat colour prefix 0. */
	public static String stylePrefix0 = "yellow:";
	/** Chat colour prefix 1. */
	public static String stylePrefix1 = "red:";
	/** Chat colour prefix 2. */
	public static String stylePrefix2 = "green:";
	/** Chat colour prefix 3. */
	public static String stylePrefix3 = "cyan:";
	/** Chat colour prefix 4. */
	public static String stylePrefix4 = "purple:";
	/** Chat colour prefix 5. */
	public static String stylePrefix5 = "white:";
	/** Chat colour prefix 6. */
	public static String stylePrefix6 = "flash1:";
	/** Chat colour prefix 7. */
	public static String stylePrefix7 = "flash2:";
	/** Chat colour prefix 8. */
	public static String stylePrefix8 = "flash3:";
	/** Chat colour prefix 9. */
	public static String stylePrefix9 = "glow1:";
	/** Chat colour prefix 10. */
	public static String stylePrefix10 = "glow2:";
	/** Chat colour prefix 11. */
	public static String stylePrefix11 = "glow3:";
	/** Chat colour prefix 12. */
	public static String stylePrefix12 = "rainbow:";
	/** Chat colour pattern prefix, followed by its codes and a colon. */
	public static String patternStylePrefix = "pattern";
	/** Menu description when none is set. */
	public static String emptyLabel = "";
	public static String emptyString = "";
	public static String examineText = "Examine";
	public static String useText = "Use";
	/**
	 * Four world notices of three lines each, first to fourth.
	 */
	public static String firstNoticeLine1 = "This is a beta world.";
	public static String firstNoticeLine2 = "Your progress here does not carry over";
	public static String firstNoticeLine3 = "to the main game.";
	public static String secondNoticeLine1 = "This is a high-risk PvP world.";
	public static String secondNoticeLine2 = "Players can attack you almost everywhere";
	public static String secondNoticeLine3 = "and you may lose all your items.";
	public static String thirdNoticeLine1 = "This is a PvP world.";
	public static String thirdNoticeLine2 = "Players can attack you almost everywhere.";
	public static String thirdNoticeLine3 = "";
	public static String fourthNoticeLine1 = "This is a high-risk world.";
	public static String fourthNoticeLine2 = "Items you carry are lost on death";
	public static String fourthNoticeLine3 = "even if you are protecting them.";
	/**
	 * Heading text, separate from the notice lines.
	 */
	public static String noticeHeader = "Warning!";
	/**
	 * Shown when the friend list is full; ignoreListFull is its ignore list counterpart.
	 */
	public static String friendListFull = "Your friend list is full.";
	public static String ignoreListFull = "Your ignore list is full.";
	/** Sender shown for game chat lines. */
	/** Before a level in a name with its level. */
	public static String levelText = "level-";
	/** Shown when the friend or ignore list is used before it is loaded. */
	public static String listNotice = "Please wait while your lists are loaded.";
	/**
	 * The three lines of the first login prompt.
	 */
	public static String loginPrompt1 = "Welcome";
	public static String loginPrompt2 = "";
	public static String loginPrompt3 = "";
	/**
	 * Three lines per login response, named by response number, negative numbers included; the
	 * Default group closes the list.
	 */
	public static String loginResponseMinus3Line1 = "Error connecting to server.";
	public static String loginResponseMinus3Line2 = "";
	public static String loginResponseMinus3Line3 = "";
	public static String loginResponseMinus2Line1 = "";
	public static String loginResponseMinus2Line2 = "Connection timed out.";
	public static String loginResponseMinus2Line3 = "Please try again.";
	public static String loginResponseMinus1Line1 = "No response from server.";
	public static String loginResponseMinus1Line2 = "Please try again.";
	public static String loginResponseMinus1Line3 = "";
	public static String loginResponse5Line1 = "Your account is already logged in.";
	public static String loginResponse5Line2 = "Try again in 60 seconds...";
	public static String loginResponse5Line3 = "";
	public static String loginResponse6Line1 = "The client has been updated.";
	public static String loginResponse6Line2 = "Please restart the client.";
	public static String loginResponse6Line3 = "";
	public static String loginResponse7Line1 = "This world is full.";
	public static String loginResponse7Line2 = "Please use a different world.";
	public static String loginResponse7Line3 = "";
	public static String loginResponse8Line1 = "Unable to connect.";
	public static String loginResponse8Line2 = "Login server offline.";
	public static String loginResponse8Line3 = "";
	public static String loginResponse9Line1 = "Login limit exceeded.";
	public static String loginResponse9Line2 = "Too many connections from your address.";
	public static String loginResponse9Line3 = "";
	public static String loginResponse10Line1 = "Unable to connect.";
	public static String loginResponse10Line2 = "Bad session id.";
	public static String loginResponse10Line3 = "";
	public static String loginResponse11Line1 = "Your password needs to be changed.";
	public static String loginResponse11Line2 = "Please change it before logging in.";
	public static String loginResponse11Line3 = "";
	public static String loginResponse12Line1 = "You need a members account";
	public static String loginResponse12Line2 = "to log in to this world.";
	public static String loginResponse12Line3 = "Please use a free world.";
	public static String loginResponse13Line1 = "Could not complete login.";
	public static String loginResponse13Line2 = "Please try using a different world.";
	public static String loginResponse13Line3 = "";
	public static String loginResponse14Line1 = "The server is being updated.";
	public static String loginResponse14Line2 = "Please wait a few minutes and try again.";
	public static String loginResponse14Line3 = "";
	public static String loginResponse16Line1 = "Too many login attempts.";
	public static String loginResponse16Line2 = "Please wait a few minutes before trying again.";
	public static String loginResponse16Line3 = "";
	public static String loginResponse17Line1 = "You are standing in a members-only area.";
	public static String loginResponse17Line2 = "To play on this world move to a free area first.";
	public static String loginResponse17Line3 = "";
	public static String loginResponse19Line1 = "This world is running a closed beta.";
	public static String loginResponse19Line2 = "Please use a different world.";
	public static String loginResponse19Line3 = "";
	public static String loginResponse20Line1 = "Invalid login server requested.";
	public static String loginResponse20Line2 = "Please try using a different world.";
	public static String loginResponse20Line3 = "";
	public static String loginResponse22Line1 = "Malformed login packet.";
	public static String loginResponse22Line2 = "Please try again.";
	public static String loginResponse22Line3 = "";
	public static String loginResponse23Line1 = "No reply from login server.";
	public static String loginResponse23Line2 = "Please wait a minute and try again.";
	public static String loginResponse23Line3 = "";
	public static String loginResponse24Line1 = "Error loading your profile.";
	public static String loginResponse24Line2 = "Please contact customer support.";
	public static String loginResponse24Line3 = "";
	public static String loginResponse25Line1 = "Unexpected login server response.";
	public static String loginResponse25Line2 = "Please try using a different world.";
	public static String loginResponse25Line3 = "";
	public static String loginResponse26Line1 = "This computer's address has been blocked";
	public static String loginResponse26Line2 = "as it was used to break our rules.";
	public static String loginResponse26Line3 = "";
	public static String loginResponse27Line1 = "Service unavailable.";
	public static String loginResponse27Line2 = "";
	public static String loginResponse27Line3 = "";
	public static String loginResponse31Line1 = "Your account must have a display name set";
	public static String loginResponse31Line2 = "before you can log in.";
	public static String loginResponse31Line3 = "";
	public static String loginResponse37Line1 = "Your account is currently inaccessible.";
	public static String loginResponse37Line2 = "Please try again in a few minutes.";
	public static String loginResponse37Line3 = "";
	public static String loginResponse38Line1 = "You need to vote to play!";
	public static String loginResponse38Line2 = "Visit the website and vote,";
	public static String loginResponse38Line3 = "and then come back here.";
	public static String loginResponse56Line1 = "Enter the 6-digit code generated by";
	public static String loginResponse56Line2 = "your authenticator app.";
	public static String loginResponse56Line3 = "";
	public static String loginResponse57Line1 = "The code you entered was incorrect.";
	public static String loginResponse57Line2 = "Please try again.";
	public static String loginResponse57Line3 = "";
	public static String loginResponse62Line1 = "Login failed.";
	public static String loginResponse62Line2 = "Please use the launcher to log in.";
	public static String loginResponse62Line3 = "";
	public static String loginResponse63Line1 = "Your session has expired.";
	public static String loginResponse63Line2 = "Please log in again.";
	public static String loginResponse63Line3 = "";
	public static String loginResponse65Line1 = "Login failed.";
	public static String loginResponse65Line2 = "Please try again in a few minutes.";
	public static String loginResponse65Line3 = "";
	public static String loginResponse73Line1 = "Your account is locked.";
	public static String loginResponse73Line2 = "Please recover it before logging in.";
	public static String loginResponse73Line3 = "";
	public static String loginResponse74Line1 = "Your account is being transferred.";
	public static String loginResponse74Line2 = "Please try again later.";
	public static String loginResponse74Line3 = "";
	/**
	 * The Default group's three lines.
	 */
	public static String loginResponseDefaultLine1 = "Unexpected server response.";
	public static String loginResponseDefaultLine2 = "Please try using a different world.";
	public static String loginResponseDefaultLine3 = "";
	/** Text of an item whose name is missing. */
	public static String nullName = "null";
	/**
	 * Starts with a space because it follows the name. The Alt field has the same text but is a
	 * separate field.
	 */
	public static String offlineNotice = " has logged out.";
	public static String offlineNoticeAlt = " has logged out.";
	/**
	 * Starts with a space because it follows the name. The Alt field has the same text but is a
	 * separate field.
	 */
	public static String onlineNotice = " has logged in.";
	public static String onlineNoticeAlt = " has logged in.";
	/** Before a name that is on the other list. */
	public static String onFriendListPrefix = "Please remove ";
	/**
	 * With the name between prefix and suffix: "Please remove <name> from your friend list first."
	 */
	public static String onFriendListSuffix = " from your friend list first.";
	/** Text of a component while its data loads. */
	public static String pendingText = "Please wait...";
	/**
	 * Same text as onFriendListPrefix, paired here with the ignore list suffix.
	 */
	public static String playerNotePrefix = "Please remove ";
	public static String playerNoteSuffix = " from your ignore list first.";
	/**
	 * Starts with a space because it follows the name.
	 */
	public static String playerNoticeSuffix = " is already on your friend list.";
	/** Appended to printed script messages. */
	public static String suffix = "";

	/**
	 * Only static fields, so it is never created.
	 */
	StringTable() {
	}
}
