package io.github.telbetor.spring.validation.marker;

/**
 * 도메인 삽입 용 밸리데이션 마커
 */
public interface OnCreate {}
