<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%-- Result "failed" of the page actions: an unknown area, city, work or language switch URL. --%>
<!DOCTYPE html>
<html lang="<s:property value="language.code"/>">
<head>
<meta charset="UTF-8">
<title><s:text name="citydata.failed.title"/> | CityData</title>
</head>
<body>
<%@ include file="common/header.jspf" %>
<h1><s:text name="citydata.failed.title"/></h1>
<p><s:text name="citydata.failed.text"/></p>
<p><a href="<s:url value="/"/>"><s:text name="citydata.back.home"/></a></p>
</body>
</html>
