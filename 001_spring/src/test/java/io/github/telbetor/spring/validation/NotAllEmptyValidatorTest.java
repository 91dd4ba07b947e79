/*
 * Checks the NotAllEmpty class constraint with the standard Bean Validation validator. Fields
 * tagged with FieldGrouping are pooled by group name. The tests expect one violation when any
 * group has only empty fields, and none otherwise.
 */
package io.github.telbetor.spring.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.github.telbetor.spring.validation.annotations.FieldGrouping;
import io.github.telbetor.spring.validation.annotations.NotAllEmpty;
import io.github.telbetor.spring.validation.marker.OnCreate;
import io.github.telbetor.spring.validation.marker.OnUpdate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.jupiter.api.Test;

class NotAllEmptyValidatorTest {
  private static final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

  /**
   * Groups resolve to a = {shared}, b = {shared, onlyB} and c = {onlyC}, so shared alone fills
   * both a and b.
   */
  @NotAllEmpty
  static class Form {
    @FieldGrouping(groupNames = {"a", "b"})
    Object shared;
    @FieldGrouping(groupNames = "b")
    Object onlyB;
    @FieldGrouping(groupNames = "c")
    Object onlyC;
  }

  @NotAllEmpty(groups = OnCreate.class)
  static class CreateForm {
    /**
     * No group name is given here, and the test below treats this single field as a group of its
     * own.
     */
    @FieldGrouping
    String name;
  }

  private static Form form(Object shared, Object onlyB, Object onlyC) {
    Form form = new Form();
    form.shared = shared;
    form.onlyB = onlyB;
    form.onlyC = onlyC;
    return form;
  }

  @Test
  void emptyGroupGivesOneViolationWithTheMessage() {
    Set<ConstraintViolation<Form>> violations = validator.validate(form("x", null, null));
    assertEquals(1, violations.size());
    assertEquals("옵션 값중 하나 이상의 값이 있어야 합니다.", violations.iterator().next().getMessage());
    assertEquals(0, validator.validate(form("x", null, "y")).size());
  }

  @Test
  void emptyMeansNullEmptyCollectionArrayMapOrBlankText() {
    // Each value stands in for onlyC and leaves group c empty; String.valueOf(empty) labels the
    // failing case in the assertion message.
    for (Object empty : new Object[] {null, new ArrayList<>(), new String[0], Collections.emptyMap(), "  "}) {
      assertEquals(1, validator.validate(form("x", null, empty)).size(), String.valueOf(empty));
    }
    // Zero, false and an array holding one empty string all count as present, so emptiness is
    // judged by null, size or length and blank text, not by the elements.
    for (Object data : new Object[] {0, false, Collections.singletonList(1), new String[] {""}}) {
      assertEquals(0, validator.validate(form("x", null, data)).size(), String.valueOf(data));
    }
  }

  @Test
  void fieldInTwoGroupsCountsForBoth() {
    // With shared null, group a is empty, while b holds "x" and c holds "y", giving exactly one
    // violation.
    assertEquals(1, validator.validate(form(null, "x", "y")).size());
    // groups a and c both empty: still a single violation
    assertEquals(1, validator.validate(form(null, "x", null)).size());
  }

  @Test
  void checkedOnlyUnderItsValidationGroup() {
    CreateForm form = new CreateForm();
    assertEquals(1, validator.validate(form, OnCreate.class).size());
    assertEquals(0, validator.validate(form, OnUpdate.class).size());
    form.name = "x";
    assertEquals(0, validator.validate(form, OnCreate.class).size());
  }
}
