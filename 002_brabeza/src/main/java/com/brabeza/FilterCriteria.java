/*
 * Describes one filter condition as a field number, an operator, up to two operand values, an
 * active flag and a priority that defaults to 230, and offers static builders that return
 * ready-made lists of such conditions. Each builder allocates a new LinkedList on every call, so
 * callers may add to or reorder the result without affecting other callers. Equality covers all
 * six fields, while the hash uses only the field number and priority, which keeps it consistent
 * with equals. toString joins the fields with label texts decoded when the class loads.
 */
package com.brabeza;

import java.util.LinkedList;
import java.util.Objects;

import net.sf.mpxj.Duration;

public class FilterCriteria
{
  // Label texts used by toString(), stored masked and unmasked on class load.
  private static final String[] LABELS = {
      decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

  /**
   * Both constructors assign all six fields, so these initializers never outlast construction; the
   * 230 here matches the default the five-argument constructor sets.
   */
  public int fieldType = 0;
  public FilterOperator operator = FilterOperator.IS_ANY_VALUE;
  public Object value = null;
  public Object secondValue = null;
  public boolean active = false;
  public int priority = 230;
  /**
   * Shared instance that matches any value on field 0 with the default priority; because it is
   * static and its fields are public, a change made through it is seen by every reader of it.
   */
  public static FilterCriteria defaultCriteria = new FilterCriteria(
      0, FilterOperator.IS_ANY_VALUE, null, null, true);

  /**
   * Always sets priority to 230; builders that need another priority use the six-argument
   * constructor.
   */
  public FilterCriteria(
      int fieldType,
      FilterOperator operator,
      Object value,
      Object secondValue,
      boolean active)
  {
    this.fieldType = fieldType;
    this.operator = operator;
    this.value = value;
    this.secondValue = secondValue;
    this.active = active;
    this.priority = 230;
  }

  public FilterCriteria(
      int fieldType,
      FilterOperator operator,
      Object value,
      Object secondValue,
      boolean active,
      int priority)
  {
    // The delegated call stores priority 230, so the given priority has to be assigned after it.
    this(fieldType, operator, value, secondValue, active);
    this.priority = priority;
  }

  /**
   * XORs each character with a key chosen by its position; XOR is its own inverse, so passing the
   * result through again gives back the input. The result is interned so equal texts share one
   * instance.
   */
  private static String decode(String text)
  {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      chars[i] = (char) (chars[i] ^ mask(i));
    }
    return new String(chars).intern();
  }

  private static int mask(int position)
  {
    // The key repeats every five characters: position 7 gives 7 % 5 = 2 and so key 125, the same
    // as position 2.
    switch (position % 5)
    {
      case 0:
        return 10;
      case 1:
        return 48;
      case 2:
        return 125;
      case 3:
        return 83;
      default:
        return 26;
    }
  }

  @Override
  public boolean equals(Object o)
  {
    boolean result = false;
    // Operands are compared with Objects.equals, so two null operands count as equal, and the
    // operator is compared by reference. An Integer operand and a Double operand of the same
    // number, such as 8 and 8.0, are not equal.
    if (o instanceof FilterCriteria)
    {
      FilterCriteria fc = (FilterCriteria) o;
      if ((this.fieldType == fc.fieldType)
          && (this.operator == fc.operator)
          && Objects.equals(this.value, fc.value)
          && Objects.equals(this.secondValue, fc.secondValue)
          && (this.active == fc.active)
          && (this.priority == fc.priority)) {
        result = true;
        
      }
    }
    return (result);
  }

  @Override
  public int hashCode()
  {
    // Uses only fieldType and priority, both of which equals compares, so equal criteria always
    // hash alike; field 5 at priority 230 gives 5 * 31 + 230 = 385. Criteria that differ only in
    // operator or operands collide.
    return fieldType * 31 + priority;
  }

  @Override
  public String toString()
  {
    // Labels are appended in the order 0, 1, 5, 4, 2, 3 between the fields; StringBuilder writes a
    // null operand as the text null. The field's name comes from FieldNames.getName for the
    // numeric field.
    StringBuilder sb = new StringBuilder();
    sb.append(LABELS[0]);
    sb.append(FieldNames.getName(fieldType));
    sb.append(LABELS[1]);
    sb.append(operator.toString());
    sb.append(LABELS[5]);
    sb.append(value);
    sb.append(LABELS[4]);
    sb.append(secondValue);
    sb.append(LABELS[2]);
    sb.append(active);
    sb.append(LABELS[3]);
    sb.append(priority);
    return (sb.toString());
  }

  public static LinkedList<FilterCriteria> percentCompleteIs100()
  {
    LinkedList<FilterCriteria> criteria = new LinkedList<>();
    // The operand is a Double, so equals matches only criteria built with Double 100.0, not with
    // Integer 100.
    criteria.add(new FilterCriteria(
        5,
        FilterOperator.EQUALS,
        Double.valueOf(100.0),
        null, true));
    return (criteria);
  }

  public static LinkedList<FilterCriteria> percentCompleteNot100()
  {
    LinkedList<FilterCriteria> criteria = new LinkedList<>();
    criteria.add(new FilterCriteria(
        5,
        FilterOperator.DOES_NOT_EQUAL,
        Double.valueOf(100.0),
        null, true));
    return (criteria);
  }

  public static LinkedList<FilterCriteria> emptyValueCriteria()
  {
    LinkedList<FilterCriteria> criteria = new LinkedList<>();

    FilterCriteria t0 = new FilterCriteria(
        17,
        FilterOperator.EQUALS,
        null, null, true);
    criteria.add(t0);

    return (criteria);
  }

  public static LinkedList<FilterCriteria> overdueCriteria()
  {
    LinkedList<FilterCriteria> criteria = new LinkedList<>();

    // The first entry takes priority 19 while the second keeps the default 230, so the two differ
    // in priority as well as operator.
    FilterCriteria t0 = new FilterCriteria(
        27,
        FilterOperator.IS_GREATER_THAN,
        null, null, true,
        19);
    criteria.add(t0);

    FilterCriteria t1 = new FilterCriteria(
        27,
        FilterOperator.DOES_NOT_EQUAL,
        Double.valueOf(0.0),
        null, true);
    criteria.add(t1);

    return (criteria);
  }

  public static LinkedList<FilterCriteria> remainingDurationCriteria()
  {
    LinkedList<FilterCriteria> criteria = new LinkedList<>();

    FilterCriteria t0 = new FilterCriteria(
        18,
        FilterOperator.IS_GREATER_THAN,
        null, null, true,
        23);
    criteria.add(t0);

    // Builds the same kind of condition as CriteriaFactory.zeroHoursCriteria, but obtains its time
    // unit through DurationUnit.toTimeUnit.
    FilterCriteria t1 = new FilterCriteria(
        23,
        FilterOperator.DOES_NOT_EQUAL,
        FilterCriteria.toDuration(0, DurationUnit.HOURS), null,
        true);
    criteria.add(t1);

    return (criteria);
  }

  /**
   * The caller's flag number becomes the field number, and each call yields a single active
   * condition requiring Boolean.TRUE.
   */
  public static LinkedList<FilterCriteria> flagCriteria(int flag)
  {
    LinkedList<FilterCriteria> criteria = new LinkedList<>();

    FilterCriteria t0 = new FilterCriteria(
        flag,
        FilterOperator.EQUALS,
        Boolean.TRUE, null, true);
    criteria.add(t0);

    return (criteria);
  }

  public static LinkedList<FilterCriteria> nonBlankCriteria()
  {
    LinkedList<FilterCriteria> criteria = new LinkedList<>();

    FilterCriteria t0 = new FilterCriteria(
        17,
        FilterOperator.DOES_NOT_EQUAL,
        null, null, true);
    criteria.add(t0);

    FilterCriteria t1 = new FilterCriteria(
        14,
        FilterOperator.EQUALS,
        null, null, true);
    criteria.add(t1);

    return (criteria);
  }

  public static LinkedList<FilterCriteria> durationOrDateCriteria()
  {
    LinkedList<FilterCriteria> criteria = new LinkedList<>();

    FilterCriteria t0 = new FilterCriteria(
        22,
        FilterOperator.DOES_NOT_EQUAL,
        null, null, true);
    criteria.add(t0);

    // Unlike the first entry, this one is built inactive and with priority 21.
    FilterCriteria t1 = new FilterCriteria(
        3,
        FilterOperator.IS_GREATER_THAN_OR_EQUAL_TO,
        null, null, false,
        21);
    criteria.add(t1);

    return (criteria);
  }

  public static LinkedList<FilterCriteria> criticalCriteria()
  {
    LinkedList<FilterCriteria> criteria = new LinkedList<>();

    FilterCriteria t0 = new FilterCriteria(
        14,
        FilterOperator.EQUALS,
        null, null, true);
    criteria.add(t0);

    FilterCriteria t1 = new FilterCriteria(
        21,
        FilterOperator.DOES_NOT_EQUAL,
        null, null, true);
    criteria.add(t1);

    FilterCriteria t2 = new FilterCriteria(
        3,
        FilterOperator.IS_GREATER_THAN,
        null, null, true,
        21);
    criteria.add(t2);

    return (criteria);
  }

  public static LinkedList<FilterCriteria> notApplicableCriteria()
  {
    LinkedList<FilterCriteria> criteria = new LinkedList<>();

    FilterCriteria t0 = new FilterCriteria(
        49,
        FilterOperator.DOES_NOT_EQUAL,
        null, null, true);
    criteria.add(t0);

    return (criteria);
  }

  public static LinkedList<FilterCriteria> trueFlagCriteria()
  {
    LinkedList<FilterCriteria> criteria = new LinkedList<>();

    FilterCriteria t0 = new FilterCriteria(
        61,
        FilterOperator.EQUALS,
        Boolean.TRUE, null, true);
    criteria.add(t0);

    return (criteria);
  }

  public static LinkedList<FilterCriteria> asSoonAsPossibleCriteria()
  {
    LinkedList<FilterCriteria> criteria = new LinkedList<>();

    // Built inactive, while the second entry is active.
    FilterCriteria t0 = new FilterCriteria(
        25,
        FilterOperator.DOES_NOT_EQUAL,
        ConstraintType.AS_SOON_AS_POSSIBLE, null, false);
    criteria.add(t0);

    FilterCriteria t1 = new FilterCriteria(
        17,
        FilterOperator.DOES_NOT_EQUAL,
        null, null, true);
    criteria.add(t1);
    return (criteria);
  }

  /**
   * The int argument is autoboxed to an Integer operand, and the single condition is built
   * inactive.
   */
  public static LinkedList<FilterCriteria> lessOrEqualCriteria(int value)
  {
    LinkedList<FilterCriteria> criteria = new LinkedList<>();

    FilterCriteria t0 = new FilterCriteria(
        8,
        FilterOperator.IS_LESS_THAN_OR_EQUAL_TO,
        value, null, false);
    criteria.add(t0);
    return (criteria);
  }

  /**
   * Converts the project's DurationUnit to an MPXJ TimeUnit before calling Duration.getInstance;
   * package-private, so only classes in this package can call it.
   */
  static Duration toDuration(int value, DurationUnit currentTimeUnit)
  {
    return Duration.getInstance(value, currentTimeUnit.toTimeUnit());
  }
}
