<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- Top page (HomeAction.show): regions, all cities or those of regionId / prefectureId,
     statistics and the company sponsor. --%>
<!DOCTYPE html>
<html lang="<s:property value="language.code"/>">
<head>
<%@ include file="common/head.jspf" %>
</head>
<body>
<%@ include file="common/header.jspf" %>
<h1><s:text name="citydata.title.1"/><s:text name="citydata.title.2"/></h1>
<%@ include file="common/sponsor.jspf" %>
<%@ include file="common/statistics.jspf" %>
<%@ include file="common/regions.jspf" %>
<h2><s:text name="citydata.city.list"/></h2>
<s:set var="cityListPath" value="'/'"/>
<%@ include file="common/cityList.jspf" %>
<p><a href="<s:property value="linkdataTutorialUrl"/>"><s:text name="citydata.tutorial"/></a></p>
</body>
</html>
