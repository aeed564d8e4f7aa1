package com.eldeto.rcl;

public final class R {
   private R() {}

   public static final class id {
      public static final int main_layout = 2131230955;
      public static final int surface_view = 2131231053;

      private id() {}
   }

   public static final class layout {
      public static final int main = 2131427405;

      private layout() {}
   }
}
