package com.brabeza.spv.uncefact.D09B.schema;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * ReportDocumentType contains the basic business information related to a report.
 * 
 * <p>Java class for CostScheduleReportDocumentType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CostScheduleReportDocumentType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CreationDateTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="SubmissionDateTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="Description">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{urn:un:unece:uncefact:data:Standard:QualifiedDataType:8}TextType">
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="SecurityTypeCode" type="{urn:un:unece:uncefact:data:standard:SecurityClassificationType:1}SecurityClassificationTypeCodeType"/>
 *         &lt;element name="ScheduleTypeCode" type="{urn:un:unece:uncefact:data:standard:CostSchedule:3}ScheduleTypeCodeType"/>
 *         &lt;element name="EffectiveBasePeriod" type="{urn:un:unece:uncefact:data:standard:BasePeriod:1}BasePeriodType1" minOccurs="0"/>
 *         &lt;element name="OwnerProjectParty" type="{urn:un:unece:uncefact:data:standard:Project:3}ProjectPartyType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CostScheduleReportDocumentType", propOrder = {
  "creationDateTime",
  "submissionDateTime",
  "description",
  "securityTypeCode",
  "scheduleTypeCode",
  "effectiveBasePeriod",
  "ownerProjectParty"
})
public class CostScheduleReportDocumentType {

  // Both timestamps are strings in XML, converted by Adapter1. Here "required" only shapes the
  // schema, so a document read without validation can leave any required field null.
  @XmlElement(name = "CreationDateTime", required = true, type = String.class)
  @XmlJavaTypeAdapter(Adapter1.class)
  protected Calendar creationDateTime;
  @XmlElement(name = "SubmissionDateTime", required = true, type = String.class)
  @XmlJavaTypeAdapter(Adapter1.class)
  protected Calendar submissionDateTime;
  // This field is typed as the nested Description subclass, because the element declares its own
  // anonymous type extending TextType. A plain TextType does not fit here.
  @XmlElement(name = "Description", required = true)
  protected Description description;
  // Required like the other elements except effectiveBasePeriod. A null value is still written as
  // nothing rather than rejected.
  @XmlElement(name = "SecurityTypeCode", required = true)
  protected SecurityClassificationTypeCodeType securityTypeCode;
  @XmlElement(name = "ScheduleTypeCode", required = true)
  protected ScheduleTypeCodeType scheduleTypeCode;
  // This is the only optional element in this type. Null means no EffectiveBasePeriod is written.
  @XmlElement(name = "EffectiveBasePeriod")
  protected BasePeriodType1 effectiveBasePeriod;
  // The owning party is required by the schema. No check here stops it from being null.
  @XmlElement(name = "OwnerProjectParty", required = true)
  protected ProjectPartyType ownerProjectParty;

  /**
   * Gets the value of the creationDateTime property.
   * 
   * @return possible object is {@link Calendar }
   * 
   */
  public Calendar getCreationDateTime() {
    return creationDateTime;
  }

  /**
   * Sets the value of the creationDateTime property.
   * 
   * @param value allowed object is {@link Calendar }
   * 
   */
  public void setCreationDateTime(Calendar value) {
    // The Calendar is stored by reference. Mutating it afterwards changes the creation time.
    this.creationDateTime = value;
  }

  /**
   * Gets the value of the submissionDateTime property.
   * 
   * @return possible object is {@link Calendar }
   * 
   */
  public Calendar getSubmissionDateTime() {
    return submissionDateTime;
  }

  /**
   * Sets the value of the submissionDateTime property.
   * 
   * @param value allowed object is {@link Calendar }
   * 
   */
  public void setSubmissionDateTime(Calendar value) {
    // Also kept by reference. Nothing checks that submission comes after creation.
    this.submissionDateTime = value;
  }

  /**
   * Gets the value of the description property.
   * 
   * @return possible object is {@link Description }
   * 
   */
  public Description getDescription() {
    return description;
  }

  /**
   * Sets the value of the description property.
   * 
   * @param value allowed object is {@link Description }
   * 
   */
  public void setDescription(Description value) {
    this.description = value;
  }

  /**
   * Gets the value of the securityTypeCode property.
   * 
   * @return possible object is {@link SecurityClassificationTypeCodeType }
   * 
   */
  public SecurityClassificationTypeCodeType getSecurityTypeCode() {
    return securityTypeCode;
  }

  /**
   * Sets the value of the securityTypeCode property.
   * 
   * @param value allowed object is {@link SecurityClassificationTypeCodeType }
   * 
   */
  public void setSecurityTypeCode(SecurityClassificationTypeCodeType value) {
    this.securityTypeCode = value;
  }

  /**
   * Gets the value of the scheduleTypeCode property.
   * 
   * @return possible object is {@link ScheduleTypeCodeType }
   * 
   */
  public ScheduleTypeCodeType getScheduleTypeCode() {
    return scheduleTypeCode;
  }

  /**
   * Sets the value of the scheduleTypeCode property.
   * 
   * @param value allowed object is {@link ScheduleTypeCodeType }
   * 
   */
  public void setScheduleTypeCode(ScheduleTypeCodeType value) {
    this.scheduleTypeCode = value;
  }

  /**
   * Gets the value of the effectiveBasePeriod property.
   * 
   * @return possible object is {@link BasePeriodType1 }
   * 
   */
  public BasePeriodType1 getEffectiveBasePeriod() {
    return effectiveBasePeriod;
  }

  /**
   * Sets the value of the effectiveBasePeriod property.
   * 
   * @param value allowed object is {@link BasePeriodType1 }
   * 
   */
  public void setEffectiveBasePeriod(BasePeriodType1 value) {
    this.effectiveBasePeriod = value;
  }

  /**
   * Gets the value of the ownerProjectParty property.
   * 
   * @return possible object is {@link ProjectPartyType }
   * 
   */
  public ProjectPartyType getOwnerProjectParty() {
    return ownerProjectParty;
  }

  /**
   * Sets the value of the ownerProjectParty property.
   * 
   * @param value allowed object is {@link ProjectPartyType }
   * 
   */
  public void setOwnerProjectParty(ProjectPartyType value) {
    this.ownerProjectParty = value;
  }

  /**
   * <p>Java class for anonymous complex type.
   * 
   * <p>The following schema fragment specifies the expected content contained within this class.
   * 
   * <pre>
   * &lt;complexType>
   *   &lt;complexContent>
   *     &lt;extension base="{urn:un:unece:uncefact:data:Standard:QualifiedDataType:8}TextType">
   *     &lt;/extension>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   * 
   * 
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "")
  public static class Description extends TextType {

  }

}
