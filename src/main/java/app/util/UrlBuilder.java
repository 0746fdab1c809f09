package app.util;

import app.compose.selection.ObjectHelpers;

import android.text.TextUtils;

import common.NetworkInfoBase;

import strings.LogStringUtil;

import text.StringBuilders;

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

         return NetworkInfoBase.concat(this.baseUrl, queryString);
      }
   }

   public static String joinStrings(ArrayList items, int separatorType) {
      String result = "";

      String separator;
      for(Iterator iterator = items.iterator(); iterator.hasNext(); ) {
         result = StringBuilders.startWith(result, (String)iterator.next()).append(LogStringUtil.separatorFor(separatorType)).toString();
      }

      separator = LogStringUtil.separatorFor(separatorType);
      separatorType = result.length() - separator.length();
      return result.substring(0, separatorType);
   }

   public static String joinIntList(String inputString, int separatorType, List items) {
      String result;
      String separator;

      result = NetworkInfoBase.builder(inputString).append(LogStringUtil.separatorFor(3)).toString();
      for(Integer item : (List<Integer>) items) {
         result = NetworkInfoBase.builder(result).append(Integer.toString(item.intValue())).append(LogStringUtil.separatorFor(separatorType)).toString();
      }

      separator = LogStringUtil.separatorFor(separatorType);
      separatorType = result.length() - separator.length();
      return result.substring(0, separatorType);
   }

   public static String buildPrefixed(int separatorType, String seg1, String seg2) {
      return NetworkInfoBase.builder(seg1).append(LogStringUtil.separatorFor(separatorType)).append(seg2).toString();
   }

   public static String buildCode(int value, int separatorType, String seg1) {
      return NetworkInfoBase.builder(seg1).append(LogStringUtil.separatorFor(separatorType)).append(Integer.toString(value)).toString();
   }

   public static String buildIdKey(ArrayList items) {
      String result = "id".concat(LogStringUtil.separatorFor(6));

      String separator;
      for(Iterator iterator = items.iterator(); iterator.hasNext(); ) {
         separator = LogStringUtil.separatorFor(6);
         result = NetworkInfoBase.builder(result).append(Integer.toString((Integer)iterator.next())).append(separator).toString();
      }

      separator = LogStringUtil.separatorFor(6);
      int end = result.length() - separator.length();
      return result.substring(0, end);
   }
}
