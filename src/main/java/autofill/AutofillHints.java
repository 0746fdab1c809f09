/*
 * Registers a fixed list of autofill hint names with HintRegistry once, during class
 * initialization, and keeps only the key returned for the password hint. Touching INSTANCE or
 * PASSWORD runs the whole list.
 */
package autofill;

import app.hint.HintRegistry;

public final class AutofillHints {

  /**
   * Static fields initialize in textual order, so this runs before the static block and PASSWORD
   * is still null while this constructor runs.
   */
  public static final AutofillHints INSTANCE = new AutofillHints();
  public static final HintKey PASSWORD;

  static {
    // Names are registered in listed order, password second, and the return of every call except
    // the password one is dropped.
    HintRegistry.register("username");
    // PASSWORD is final and assigned only here, so an exception thrown by register fails class
    // initialization and leaves the class unusable.
    PASSWORD = HintRegistry.register("password");
    HintRegistry.register("emailAddress");
    HintRegistry.register("newUsername");
    HintRegistry.register("newPassword");
    HintRegistry.register("postalAddress");
    HintRegistry.register("postalCode");
    HintRegistry.register("creditCardNumber");
    HintRegistry.register("creditCardSecurityCode");
    HintRegistry.register("creditCardExpirationDate");
    HintRegistry.register("creditCardExpirationMonth");
    HintRegistry.register("creditCardExpirationYear");
    HintRegistry.register("creditCardExpirationDay");
    HintRegistry.register("addressCountry");
    HintRegistry.register("addressRegion");
    HintRegistry.register("addressLocality");
    HintRegistry.register("streetAddress");
    HintRegistry.register("extendedAddress");
    HintRegistry.register("extendedPostalCode");
    HintRegistry.register("personName");
    HintRegistry.register("personGivenName");
    HintRegistry.register("personFamilyName");
    HintRegistry.register("personMiddleName");
    HintRegistry.register("personMiddleInitial");
    HintRegistry.register("personNamePrefix");
    HintRegistry.register("personNameSuffix");
    HintRegistry.register("phoneNumber");
    HintRegistry.register("phoneNumberDevice");
    HintRegistry.register("phoneCountryCode");
    HintRegistry.register("phoneNational");
    HintRegistry.register("gender");
    HintRegistry.register("birthDateFull");
    HintRegistry.register("birthDateDay");
    HintRegistry.register("birthDateMonth");
    HintRegistry.register("birthDateYear");
    HintRegistry.register("smsOTPCode");
  }
}
