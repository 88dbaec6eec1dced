<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- List view of a work file's points in a city (MapAction.showMapList). --%>
<!DOCTYPE html>
<html lang="<s:property value="language.code"/>">
<head>
<%@ include file="common/head.jspf" %>
</head>
<body>
<%@ include file="common/header.jspf" %>
<s:set var="mapPath" value="'/maplist'"/>
<%@ include file="common/map.jspf" %>
<p><a href="<s:url value="/map" includeParams="get"/>"><s:text name="citydata.map.show.map"/></a></p>
<%@ include file="common/regions.jspf" %>
</body>
</html>
