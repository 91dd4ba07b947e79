/*
 * Class-level Bean Validation constraint, checked by NotAllEmptyValidator, that requires each
 * field group to hold some data.
 */
package io.github.telbetor.spring.validation.annotations;

import io.github.telbetor.spring.validation.NotAllEmptyValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Constraint(validatedBy = NotAllEmptyValidator.class)
public @interface NotAllEmpty {
  /**
   * The validator uses this text as the template of its single violation.
   */
  String message() default "옵션 값중 하나 이상의 값이 있어야 합니다.";

  Class<?>[] groups() default {};

  Class<? extends Payload>[] payload() default {};
}
