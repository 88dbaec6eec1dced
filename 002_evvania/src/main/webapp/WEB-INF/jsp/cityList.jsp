<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- The city list alone (HomeAction.cityList, and show with mode=ajax), as a fragment. --%>
<s:set var="cityListPath" value="'/cityList'"/>
<%@ include file="common/cityList.jspf" %>
