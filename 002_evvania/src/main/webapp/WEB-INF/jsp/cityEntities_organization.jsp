<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- The next page of the organization tab (HomeAction.ajaxLoadMoreCityRelatedEntities), as a fragment. --%>
<%@ include file="common/cityEntities.jspf" %>
