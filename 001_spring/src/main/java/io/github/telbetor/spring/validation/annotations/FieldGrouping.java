/*
 * Puts a field into one or more named groups checked by NotAllEmpty; a field in several groups
 * counts toward each, and a field with no names joins "default".
 */
package io.github.telbetor.spring.validation.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldGrouping {
  /**
   * grouping 의 이름
   *
   * 여러개를 사용하면, 중복으로 설정한다.
   */
  String[] groupNames() default "default";
}
