/*
 * Checks that every group named by FieldGrouping on the validated object has at least one field
 * holding data. isValid reads each grouped field by reflection, hasData reduces the value to a
 * flag, and setHasDataInGroups merges that flag into one map entry per group; the object fails if
 * any entry is still false.
 */
package io.github.telbetor.spring.validation;

import io.github.telbetor.spring.validation.annotations.FieldGrouping;
import io.github.telbetor.spring.validation.annotations.NotAllEmpty;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotAllEmptyValidator implements ConstraintValidator<NotAllEmpty, Object> {
  private static final Logger log = LoggerFactory.getLogger(NotAllEmptyValidator.class);

  @Override
  public boolean isValid(Object value, ConstraintValidatorContext context) {
    boolean valid = true;
    Map<String, Boolean> hasDataInGroups = new HashMap<>();
    NotAllEmpty notAllEmptyAnnotation = value.getClass().getAnnotation(NotAllEmpty.class);

    Field[] fields = value.getClass().getDeclaredFields();
    for (Field field : fields) {
      FieldGrouping annotationInfo = field.getAnnotation(FieldGrouping.class);
      if (annotationInfo != null) {
        String[] groupNames = annotationInfo.groupNames();
        Boolean defaultAccessible = field.isAccessible();
        // Lets private fields be read; the earlier accessibility is restored after a successful
        // read.
        field.setAccessible(true);
        try {
          Object fieldValue = field.get(value);
          Boolean hasData = hasData(fieldValue);
          setHasDataInGroups(hasDataInGroups, groupNames, hasData);
          // 이 필드에 대한 접근제어자를 원래의 상태로 초기화
          field.setAccessible(defaultAccessible);
        } catch (IllegalArgumentException | IllegalAccessException e) {
          // A field that cannot be read is logged and skipped, so its groups keep whatever earlier
          // fields set.
          log.error("{}", e);
        }
      }
    }

    for (Map.Entry<String, Boolean> group : hasDataInGroups.entrySet()) {
      if (!group.getValue()) {
        valid = false;
        // The default violation is replaced by one built from the annotation's message, and the
        // break adds it once even when several groups are empty.
        context.disableDefaultConstraintViolation();
        context.buildConstraintViolationWithTemplate(notAllEmptyAnnotation.message()).addConstraintViolation();
        break;
      }
    }

    return valid;
  }

  /**
   * Null is empty; collections, object arrays and maps are judged by size; any other value has
   * data if its toString is not blank, so 0 counts but "  " does not.
   */
  private Boolean hasData(Object value) {
    if (value == null) {
      return false;
    } else if (value instanceof Collection) {
      return !((Collection) value).isEmpty();
    } else if (value instanceof Object[]) {
      return ((Object[]) value).length != 0;
    } else if (value instanceof Map) {
      return !((Map) value).isEmpty();
    } else {
      return StringUtils.isNotBlank(value.toString());
    }
  }

  private void setHasDataInGroups(@NotNull Map<String, Boolean> groupMap, @NotNull String[] groupNames, Boolean hasData) {
    for (String group : groupNames) {
      Boolean prevHasData = groupMap.get(group);
      // Once any field sets a group to true it stays true, so the result is an OR over its fields
      // in any order: empty then filled gives true, and filled then empty also gives true.
      if (prevHasData == null || !prevHasData) {
        groupMap.put(group, hasData);
      }
    }
  }
}
