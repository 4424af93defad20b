/*
 * Fixed login states, each keeping its code in scaled form, plus helpers that test a token's
 * symbol for 115 and reset a widget's timer to a fixed value.
 */
package unnamed;

public class LoginState2 {

   final int code;
   static final LoginState2 INITIAL = new LoginState2(1);
   static final String LOGIN_PATH = "m=accountappeal/login.ws";
   static final LoginState2 FAILED = new LoginState2(3);

   public static boolean isSeparator(CharToken token) {
      return 115 == token.symbol;
   }

   LoginState2(int code) {
      this.code = 2104365939 * code;
   }

   public static void resetTimer(Widget widget) {
      if(widget == null) {
         widget.isReady();
      }

      widget.timer = -307638786;
   }
}
