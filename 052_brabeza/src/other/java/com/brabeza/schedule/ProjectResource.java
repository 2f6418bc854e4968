package com.brabeza.schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProjectResourceType1", propOrder = {
  "id",
  "name",
  "costCategoryCode",
  "scheduleProjectScheduleCalendar"
})
public class ProjectResource {

  @XmlElement(name = "ID", required = true)
  protected Identifier id;
  @XmlElement(name = "Name")
  protected EmptyTextDescription name;
  @XmlElement(name = "CostCategoryCode", required = true)
  protected ResourceCostCategoryCode costCategoryCode;
  @XmlElement(name = "ScheduleProjectScheduleCalendar")
  protected CalendarReference scheduleProjectScheduleCalendar;

  public Identifier getId() {
    return id;
  }

  public void setId(Identifier value) {
    this.id = value;
  }

  public EmptyTextDescription getName() {
    return name;
  }

  public void setName(EmptyTextDescription value) {
    this.name = value;
  }

  public ResourceCostCategoryCode getCostCategoryCode() {
    return costCategoryCode;
  }

  public void setCostCategoryCode(ResourceCostCategoryCode value) {
    this.costCategoryCode = value;
  }

  public CalendarReference getScheduleCalendar() {
    return scheduleProjectScheduleCalendar;
  }

  public void setScheduleCalendar(CalendarReference value) {
    this.scheduleProjectScheduleCalendar = value;
  }
}
