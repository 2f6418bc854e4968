/*
 * Reads an XML settings file from the application data directory with JDOM and turns its elements
 * into ConfigEntry and ConfigRecord objects held in fields. load() clears the three flags and
 * parses the file. It then walks the root's entry children, assigning each to the primary or
 * secondary entry by its type attribute, and walks the group children, assigning each to one of
 * nine record slots. createEntry and createRecord build the objects, looking values up in the
 * document strings from AppContext2. Until load() runs, every entry and record getter returns
 * null; appendNote fills the summary entry on its own and does not depend on load.
 */
package com.brabeza.ui;

import com.brabeza.spv.AppContext2;
import java.io.FileReader;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class ScheduleConfigReader {
   /**
    * Set by load when the root has at least one entry child; cleared at the start of every load.
    */
   private boolean hasEntries;
   /**
    * Set by load when the group list is non-empty; cleared at the start of every load.
    */
   private boolean hasGroups;
   /**
    * Cleared at the start of every load.
    */
   private boolean hasFailed;
   /**
    * Filled by load from an entry whose type matches strings[14] case-insensitively; stays null if
    * none matches.
    */
   private ConfigEntry primaryEntry;
   /**
    * Filled by load from an entry whose type matches strings[19]; stays null if none matches.
    */
   private ConfigEntry secondaryEntry;
   /**
    * Created on the first appendNote call and reused by later calls.
    */
   private ConfigEntry summaryEntry;
   /**
    * Each of the nine record slots receives the last group element whose type matches its key;
    * load does not clear them, so slots a later file does not mention keep their earlier records.
    */
   private ConfigRecord firstRecord;
   private ConfigRecord secondRecord;
   private ConfigRecord thirdRecord;
   private ConfigRecord fourthRecord;
   private ConfigRecord fifthRecord;
   private ConfigRecord sixthRecord;
   private ConfigRecord seventhRecord;
   private ConfigRecord eighthRecord;
   private ConfigRecord ninthRecord;
   /**
    * Attribute names, element tags and type keys used by load, createEntry and appendNote, built
    * once when the class loads.
    */
   private static final String[] strings;

   static {
      strings = new String[] {
         decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
      };
   }

   // Reverses the XOR masking applied to the string table.
   private static String decode(String text) {
      // The mask cycles through five values by position: characters 0, 5, 10 use 32 and character
      // 3 uses 66. XOR with the same mask restores the input, and intern returns the shared
      // instance.
      char[] chars = text.toCharArray();
      for(int index = 0; index < chars.length; index++) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 32;
            break;
         case 1:
            mask = 35;
            break;
         case 2:
            mask = 60;
            break;
         case 3:
            mask = 66;
            break;
         default:
            mask = 34;
            break;
         }
         chars[index] = (char)(chars[index] ^ mask);
      }
      return new String(chars).intern();
   }

   public boolean hasEntries() {
      return this.hasEntries;
   }

   public boolean hasGroups() {
      return this.hasGroups;
   }

   public boolean hasFailed() {
      return this.hasFailed;
   }

   ConfigEntry getPrimaryEntry() {
      return this.primaryEntry;
   }

   ConfigEntry getSecondaryEntry() {
      return this.secondaryEntry;
   }

   ConfigEntry getSummaryEntry() {
      return this.summaryEntry;
   }

   ConfigRecord getSeventhRecord() {
      return this.seventhRecord;
   }

   ConfigRecord getEighthRecord() {
      return this.eighthRecord;
   }

   ConfigRecord getNinthRecord() {
      return this.ninthRecord;
   }

   ConfigRecord getFourthRecord() {
      return this.fourthRecord;
   }

   ConfigRecord getFifthRecord() {
      return this.fifthRecord;
   }

   ConfigRecord getSixthRecord() {
      return this.sixthRecord;
   }

   ConfigRecord getFirstRecord() {
      return this.firstRecord;
   }

   ConfigRecord getSecondRecord() {
      return this.secondRecord;
   }

   ConfigRecord getThirdRecord() {
      return this.thirdRecord;
   }

   /**
    * Fixed value that does not depend on any loaded file; the alert threshold and the minimum
    * below are fixed in the same way.
    */
   public int getWarnThreshold() {
      return 30;
   }

   public int getAlertThreshold() {
      return 60;
   }

   public int getMinimum() {
      return 0;
   }

   /**
    * Rewrites the summary entry as a category-1 entry with an empty name. For index 2 and count 7,
    * the value is strings[22], then 3, then strings[23], then 7.
    */
   public void appendNote(int count, int index) {
      if(null == this.summaryEntry) {
         this.summaryEntry = new ConfigEntry(this);
      }

      this.summaryEntry.setName("");
      // index + 1 turns the zero-based index into a one-based number.
      this.summaryEntry.setValue(strings[22] + (index + 1) + strings[23] + count + "");
      this.summaryEntry.setCategory(1);
   }

   /**
    * Category must be non-null. An exact match with strings[1] gives category 2 with the value as
    * the name, returned at once while suppressEvents is zero. Any other category gives category 1.
    * A value matching strings[2] case-insensitively is then replaced by the document string for
    * strings[0]; any other value is stored as given.
    */
   private ConfigEntry createEntry(String category, String value) {
      int suppressEvents = PageSetup.suppressEvents;
      ConfigEntry entry = new ConfigEntry(this);
      if(category.equals(strings[1])) {
         entry.setCategory(2);
         entry.setName(value);
         if(suppressEvents == 0) {
            return entry;
         }
      }

      entry.setCategory(1);
      if(value.toLowerCase().equals(strings[2])) {
         entry.setValue(AppContext2.getDocument().getString(strings[0]));
         if(suppressEvents == 0) {
            return entry;
         }
      }

      entry.setValue(value);
      return entry;
   }

   /**
    * Returns true once parsing and both loops finish, and false when opening, parsing or reading
    * any element throws. Flags already set before the failure keep their values.
    */
   public boolean load() {
      // Read once so the whole pass sees a single value; when it is nonzero, each loop stops at
      // its first element.
      int suppressEvents = PageSetup.suppressEvents;
      this.hasEntries = false;
      this.hasGroups = false;
      this.hasFailed = false;

      try {
         // The file name comes from strings[10] appended to the application data directory.
         FileReader fileReader = new FileReader(Colors.getAppDataDirectory() + strings[10]);
         InputSource inputSource = new InputSource(fileReader);
         SAXBuilder builder = new SAXBuilder();
         // external entities are not resolved while reading the configuration
         builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
         builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         Element rootElement = builder.build(inputSource).getRootElement();
         // Entry children sit directly under the root and are selected by the tag in strings[16].
         List rootChildren = rootElement.getChildren(strings[16]);
         int entryCount = rootChildren.size();
         Element groupParent;
         String groupTag;

         readEntries: {
            // With no entry children, hasEntries stays false and control falls through to the
            // group setup after the loop.
            if(entryCount > 0) {
               this.hasEntries = true;
               int index = 0;
               do {
                  if(index >= entryCount) {
                     break;
                  }

                  String type = null;
                  String category = null;
                  String value = null;
                  Element element = (Element)rootChildren.get(index);
                  // These two assignments make groupParent and groupTag definitely assigned when
                  // the labeled block is left early; the normal path overwrites both after the
                  // loop.
                  groupParent = element;
                  groupTag = strings[15];
                  if(suppressEvents != 0) {
                     break readEntries;
                  }

                  Attribute typeAttribute = element.getAttribute(groupTag);
                  if(null != typeAttribute) {
                     type = typeAttribute.getValue();
                  }

                  Attribute categoryAttribute = element.getAttribute(strings[11]);
                  if(null != categoryAttribute) {
                     category = categoryAttribute.getValue();
                     // Any category other than strings[1], compared case-insensitively, becomes
                     // strings[21].
                     if(!category.toLowerCase().equals(strings[1])) {
                        category = strings[21];
                     }
                  }

                  Attribute valueAttribute = element.getAttribute(strings[21]);
                  if(valueAttribute != null) {
                     value = valueAttribute.getValue();
                  }

                  assignEntry: {
                     // Each element needs a type attribute; without one, this call throws and load
                     // returns false. A primary match skips the secondary check, and a later entry
                     // with the same type replaces the earlier one.
                     if(type.toLowerCase().equals(strings[14])) {
                        this.primaryEntry = this.createEntry(category, value);
                        if(suppressEvents == 0) {
                           break assignEntry;
                        }
                     }

                     if(type.toLowerCase().equals(strings[19])) {
                        this.secondaryEntry = this.createEntry(category, value);
                     }
                  }

                  ++index;
               } while(suppressEvents == 0);
            }

            // On the normal path, groups are read from the root's children tagged strings[6].
            groupParent = rootElement;
            groupTag = strings[6];
         }

         List groupChildren = groupParent.getChildren(groupTag);
         int groupCount = groupChildren.size();
         // hasGroups is set before the loop, so it stays true even if a later element makes load
         // fail.
         if(groupCount > 0) {
            this.hasGroups = true;
            int index = 0;
            do {
               // Normal end of the group loop once every child has been read.
               if(index >= groupCount) {
                  return true;
               }

               String type = null;
               String weekday = null;
               String hours = null;
               Element element = (Element)groupChildren.get(index);
               Attribute typeAttribute = element.getAttribute(strings[15]);
               if(suppressEvents != 0) {
                  return true;
               }

               if(null != typeAttribute) {
                  type = typeAttribute.getValue();
               }

               Attribute weekdayAttribute = element.getAttribute(strings[12]);
               if(null != weekdayAttribute) {
                  weekday = weekdayAttribute.getValue();
               }

               Attribute hoursAttribute = element.getAttribute(strings[4]);
               if(null != hoursAttribute) {
                  hours = hoursAttribute.getValue();
               }

               assignRecord: {
                  // Type keys are tested in a fixed order; the first match fills its slot and
                  // skips the rest, and a type matching no key leaves all nine slots as they were.
                  if(type.toLowerCase().equals(strings[9])) {
                     this.firstRecord = this.createRecord(weekday, hours);
                     if(suppressEvents == 0) {
                        break assignRecord;
                     }
                  }

                  if(type.toLowerCase().equals(strings[17])) {
                     this.secondRecord = this.createRecord(weekday, hours);
                     if(suppressEvents == 0) {
                        break assignRecord;
                     }
                  }

                  if(type.toLowerCase().equals(strings[18])) {
                     this.thirdRecord = this.createRecord(weekday, hours);
                     if(suppressEvents == 0) {
                        break assignRecord;
                     }
                  }

                  if(type.toLowerCase().equals(strings[20])) {
                     this.fourthRecord = this.createRecord(weekday, hours);
                     if(suppressEvents == 0) {
                        break assignRecord;
                     }
                  }

                  if(type.toLowerCase().equals(strings[7])) {
                     this.fifthRecord = this.createRecord(weekday, hours);
                     if(suppressEvents == 0) {
                        break assignRecord;
                     }
                  }

                  if(type.toLowerCase().equals(strings[13])) {
                     this.sixthRecord = this.createRecord(weekday, hours);
                     if(suppressEvents == 0) {
                        break assignRecord;
                     }
                  }

                  if(type.toLowerCase().equals(strings[8])) {
                     this.seventhRecord = this.createRecord(weekday, hours);
                     if(suppressEvents == 0) {
                        break assignRecord;
                     }
                  }

                  if(type.toLowerCase().equals(strings[3])) {
                     this.eighthRecord = this.createRecord(weekday, hours);
                     if(suppressEvents == 0) {
                        break assignRecord;
                     }
                  }

                  if(type.toLowerCase().equals(strings[5])) {
                     this.ninthRecord = this.createRecord(weekday, hours);
                  }
               }

               ++index;
            } while(suppressEvents == 0);
         }

         // Reached when the root has no group children.
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * Looks up weekday in the document strings to get a background colour. A non-empty result fills
    * the record with weekday, hours and that colour. An empty result yields a record with all
    * three fields set to empty strings.
    */
   private ConfigRecord createRecord(String weekday, String hours) {
      ConfigRecord configRecord = new ConfigRecord(this);
      String bgColor = AppContext2.getDocument().getString(weekday);
      if(bgColor.length() > 0) {
         configRecord.setWeekday(weekday);
         configRecord.setHours(hours);
         configRecord.setBgColor(bgColor);
         if(PageSetup.suppressEvents == 0) {
            return configRecord;
         }
      }

      configRecord.setWeekday("");
      configRecord.setHours("");
      configRecord.setBgColor("");
      return configRecord;
   }
}
