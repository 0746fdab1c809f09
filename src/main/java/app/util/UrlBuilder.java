/*
 * Builds URL strings in two ways. An instance keeps a base URL and grows a query string, choosing
 * '?' or '&' for each added parameter; toString joins the two without doubling a separator. Static
 * helpers join strings and integers with separators picked by a numeric type code in separatorFor,
 * then cut off the trailing separator.
 */
package app.util;

import app.compose.selection.ObjectHelpers;

import android.text.TextUtils;




import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UrlBuilder {
   public final String baseUrl;
   public String query = "";

   public UrlBuilder(String baseUrl) {
      this.baseUrl = baseUrl;
   }

   public final void appendParam(String key, String value) {
      // The '?' is used only when neither the base nor the query built so far contains one, so a
      // base that already has a query string gets '&'. The value is added as given, without
      // encoding.
      if (this.baseUrl.indexOf("?") == -1 && this.query.indexOf("?") == -1) {
         this.query = ObjectHelpers.appendStringThen(new StringBuilder(), this.query, "?");
      } else {
         this.query = ObjectHelpers.appendStringThen(new StringBuilder(), this.query, "&");
      }

      this.query = this.query + key + "=" + value;
   }

   public final void appendIntParam(int value, String key) {
      if (this.baseUrl.indexOf("?") == -1 && this.query.indexOf("?") == -1) {
         this.query = ObjectHelpers.appendStringThen(new StringBuilder(), this.query, "?");
      } else {
         this.query = ObjectHelpers.appendStringThen(new StringBuilder(), this.query, "&");
      }

      this.query = this.query + key + "=" + Integer.toString(value);
   }

   @Override
   public final String toString() {
      if (this.baseUrl == null) {
         return null;
      } else {
         String queryString = null;
         if (!TextUtils.isEmpty(this.query)) {
            if (this.baseUrl.endsWith("?") || this.baseUrl.endsWith("&")) {
               if (this.query.startsWith("?") || this.query.startsWith("&")) {
                  queryString = this.query.substring(1);
               }
            }

            if (queryString == null) {
               queryString = this.query;
            }
         }

         return this.baseUrl + (queryString == null ? "" : queryString);
      }
   }

   /**
    * A separator is added after every item and then one separator length is cut off the end; every
    * separator is one character. An empty list returns "" before separatorFor is called, so an
    * invalid type only throws when there are items.
    */
   public static String joinStrings(ArrayList items, int separatorType) {
      String result = "";
      if (items.isEmpty()) {
         return result;
      }

      String separator;
      for(Iterator iterator = items.iterator(); iterator.hasNext(); ) {
         result = new StringBuilder(result).append((String)iterator.next()).append(separatorFor(separatorType)).toString();
      }

      separator = separatorFor(separatorType);
      separatorType = result.length() - separator.length();
      return result.substring(0, separatorType);
   }

   /**
    * The input is always followed by ':', then the integers joined by the chosen separator. For
    * example, ("r", 5, [1, 2]) gives "r:1,2", and an empty list gives just "r". A null element
    * throws on intValue.
    */
   public static String joinIntList(String inputString, int separatorType, List items) {
      String result;
      String separator;

      result = new StringBuilder(inputString).append(separatorFor(3)).toString();
      for(Integer item : (List<Integer>) items) {
         result = new StringBuilder(result).append(Integer.toString(item.intValue())).append(separatorFor(separatorType)).toString();
      }

      separator = separatorFor(separatorType);
      separatorType = result.length() - separator.length();
      return result.substring(0, separatorType);
   }

   public static String buildPrefixed(int separatorType, String seg1, String seg2) {
      return new StringBuilder(seg1).append(separatorFor(separatorType)).append(seg2).toString();
   }

   public static String buildCode(int value, int separatorType, String seg1) {
      return new StringBuilder(seg1).append(separatorFor(separatorType)).append(Integer.toString(value)).toString();
   }

   /**
    * Builds "id" followed by each integer with '_' before it; for example, [3, 4] gives "id_3_4",
    * and an empty list gives "id".
    */
   public static String buildIdKey(ArrayList items) {
      String result = "id".concat(separatorFor(6));

      String separator;
      for(Iterator iterator = items.iterator(); iterator.hasNext(); ) {
         separator = separatorFor(6);
         result = new StringBuilder(result).append(Integer.toString((Integer)iterator.next())).append(separator).toString();
      }

      separator = separatorFor(6);
      int end = result.length() - separator.length();
      return result.substring(0, end);
   }

   /**
    * The separators of the route search parameters: 2 ".", 3 ":", 4 ";", 5 ",", 6 "_", 7 "@".
    */
   private static String separatorFor(int separatorType) {
      // Types 0, 1 and anything above 7 throw, so every public helper that passes an unchecked
      // type can throw IllegalArgumentException.
      switch (separatorType) {
         case 2:
            return ".";
         case 3:
            return ":";
         case 4:
            return ";";
         case 5:
            return ",";
         case 6:
            return "_";
         case 7:
            return "@";
         default:
            throw new IllegalArgumentException("separator type " + separatorType);
      }
   }
}
