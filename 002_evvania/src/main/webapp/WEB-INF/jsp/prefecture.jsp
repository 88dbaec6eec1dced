<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- Prefecture page (HomeAction.regionorprefecture, result "prefecture"): the cities of the
     prefecture. --%>
<!DOCTYPE html>
<html lang="<s:property value="language.code"/>">
<head>
<%@ include file="common/head.jspf" %>
</head>
<body>
<%@ include file="common/header.jspf" %>
<h1><s:text name="citydata.area.cities"><s:param value="cityBreadcrumb.prefecture.name"/></s:text></h1>
<%@ include file="common/sponsor.jspf" %>
<%@ include file="common/statistics.jspf" %>
<s:set var="cityListPath" value="'/' + prefectureName"/>
<%@ include file="common/cityList.jspf" %>
<%@ include file="common/regions.jspf" %>
</body>
</html>
