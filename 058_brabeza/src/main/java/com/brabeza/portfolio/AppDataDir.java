package com.brabeza.portfolio;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The per-user folder of the maker's product, where its licence file lies: the main program's
 * LicensePathMaker.
 */
class AppDataDir extends LicensePathMaker
{
   AppDataDir(String vendorName, String productName)
   {
      super(vendorName, productName);
   }
}
